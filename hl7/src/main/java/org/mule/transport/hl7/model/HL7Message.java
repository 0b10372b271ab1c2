package org.mule.transport.hl7.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * One HL7 message as read from an MLLP stream: <VT> segments <FS>, where each segment ends with
 * <CR>.
 */
public class HL7Message
{
    private char start_of_message = 11; // the start-of-block character <VT> (11)
    private char end_of_message = 28;   // the end-of-block character <FS> (28)
    private char end_of_segment = '\r';
    private String raw;

    /**
     * Takes what was read up to and including <FS>. It may begin with the <CR> that closed the
     * message read before it on the same connection.
     */
    public void setRaw(final String raw)
    {
        this.raw = raw;
    }

    /**
     * The text between <VT> and <FS>.
     */
    public String getStrippedMessage()
    {
        final int end = raw.indexOf(end_of_message);
        return raw.substring(raw.indexOf(start_of_message) + 1, end < 0 ? raw.length() : end);
    }

    /**
     * One Segment for each <CR>-separated line of the stripped message.
     */
    public List<Segment> getSegments()
    {
        final List<Segment> segments = new ArrayList<Segment>();
        for (final String line : getStrippedMessage().split(String.valueOf(end_of_segment)))
        {
            segments.add(new Segment(line));
        }
        return segments;
    }

    /**
     * Builds the acknowledgement (AA) of the message whose MSH is given: its MSH swaps the sending
     * and receiving application and facility and has message type ACK, and its MSA carries the
     * received message_control_id.
     */
    public String createACK(final Segment msh)
    {
        final HashMap<String, String> values = msh.getValues();
        final String[] header = new String[]{
                                             "MSH",
                                             value(values, "encoding_characters"),
                                             value(values, "receiving_application"),
                                             value(values, "receiving_facility"),
                                             value(values, "sending_application"),
                                             value(values, "sending_facility"),
                                             new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()),
                                             "",
                                             "ACK",
                                             value(values, "message_control_id"),
                                             value(values, "processing_id"),
                                             value(values, "version_id")};
        final String[] msa = new String[]{"MSA", "AA", value(values, "message_control_id")};
        final Segment segment = new Segment();
        return segment.toString(header) + segment.toString(msa);
    }

    /**
     * Frames the given segments as one MLLP message: <VT> segments <FS><CR>.
     */
    public String create(final String segments)
    {
        return start_of_message + segments + end_of_message + end_of_segment;
    }

    private String value(final HashMap<String, String> values, final String field)
    {
        final String value = values.get(field);
        return value == null ? "" : value;
    }
}
