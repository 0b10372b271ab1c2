package org.mule.transport.hl7.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class SegmentTest
{
    @Test
    public void parseMapsValuesToFieldNamesByPosition()
    {
        final HashMap<String, String> values = new NTE().parse("NTE|1||text|T|extra", new NTE().getFields());
        assertEquals("NTE", values.get("type"));
        assertEquals("", values.get("source"));
        assertEquals("text", values.get("comment"));
        assertEquals("T", values.get("comment_type"));
        assertEquals(5, values.size());
        // trailing empty values are dropped
        assertEquals(2, new NTE().parse("NTE|1||", new NTE().getFields()).size());
    }

    @Test
    public void getValuesUsesTheClassNamedAfterTheType()
    {
        final HashMap<String, String> values = new Segment("obx|1|NM|GLU||98").getValues();
        assertEquals("98", values.get("observation_value"));
        assertEquals("GLU", values.get("observation_id"));
    }

    @Test
    public void copyValuesKeepsOnlyThisSegmentsFieldsAndReplacesEarlierValues()
    {
        final NTE nte = new NTE();
        final HashMap<String, String> inbound = new HashMap<String, String>();
        inbound.put("comment", "first");
        inbound.put("source", "L");
        inbound.put("observation_value", "98");
        nte.copyValues(inbound);
        assertEquals(2, nte.getSegmentMap().size());
        inbound.remove("source");
        inbound.put("comment", "second");
        nte.copyValues(inbound);
        assertEquals("second", nte.getSegmentMap().get("comment"));
        assertFalse(nte.getSegmentMap().containsKey("source"));
    }

    @Test
    public void toStringEndsEveryValueWithTheSeparatorAndTheSegmentWithCR()
    {
        assertEquals("NTE|1|x|\r", new Segment().toString(new String[]{"NTE", "1", "x"}));
        assertEquals("\r", new Segment().toString(new String[0]));
    }

    @Test
    public void messageStripsFramingAndSplitsSegments()
    {
        final HL7Message message = new HL7Message();
        // a message read after another on the same connection begins with that one's <CR>
        message.setRaw("\r\u000bMSH|^~\\&|A\rOBX|1|NM\r\u001c");
        assertEquals("MSH|^~\\&|A\rOBX|1|NM\r", message.getStrippedMessage());
        final List<Segment> segments = message.getSegments();
        assertEquals(2, segments.size());
        assertEquals("MSH", segments.get(0).getType());
        assertEquals("OBX", segments.get(1).getType());
    }

    @Test
    public void ackOfAShortHeaderLeavesMissingValuesEmpty()
    {
        final HL7Message message = new HL7Message();
        assertEquals("MSH|^~\\&|C|D|A|B|DATE||ACK|ID7|||\rMSA|AA|ID7|\r",
            message.createACK(new Segment("MSH|^~\\&|A|B|C|D|T||ORU|ID7")).replaceAll("\\d{14}", "DATE"));
        assertEquals("\u000bX|\r\u001c\r", message.create("X|\r"));
    }
}
