package org.mule.transport.hl7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mule.DefaultMuleMessage;
import org.mule.api.MuleContext;
import org.mule.api.processor.LoggerMessageProcessor;
import org.mule.config.spring.SpringXmlConfigurationBuilder;
import org.mule.context.DefaultMuleContextFactory;
import org.mule.transport.hl7.model.HL7Message;
import org.mule.transport.hl7.transformer.HL7MessageToString;

/**
 * Runs the example config in Mule and talks MLLP to its hl7 inbound endpoint.
 */
public class HL7ExampleTest
{
    private static final String MSH = "MSH|^~\\&|LAB|HOSP|EMR|CLINIC|20260101120000||ORU^R01|";

    private static MuleContext muleContext;
    private static final List<String> logged = new Vector<String>();

    @BeforeClass
    public static void startMule() throws Exception
    {
        Logger.getLogger(LoggerMessageProcessor.class).addAppender(new AppenderSkeleton()
        {
            @Override
            protected void append(final LoggingEvent event)
            {
                logged.add(String.valueOf(event.getMessage()));
            }

            public void close()
            {
            }

            public boolean requiresLayout()
            {
                return false;
            }
        });
        muleContext = new DefaultMuleContextFactory().createMuleContext(new SpringXmlConfigurationBuilder(
            "example/hl7-config.xml"));
        muleContext.start();
    }

    @AfterClass
    public static void stopMule() throws Exception
    {
        muleContext.dispose();
    }

    @Test
    public void receivesAndAcknowledgesSeveralMessagesOnOneConnection() throws Exception
    {
        final Socket socket = new Socket("localhost", 7575);
        socket.getOutputStream().write(
            (frame(MSH + "ACK1|P|2.3\r") + frame(MSH + "ACK2|P|2.3\rNTE|1|L|x\r")).getBytes());
        final InputStream in = socket.getInputStream();
        for (final String id : new String[]{"ACK1", "ACK2"})
        {
            // the sending and receiving sides swap; the date is the time of the ACK
            assertEquals(frame("MSH|^~\\&|EMR|CLINIC|LAB|HOSP|DATE||ACK|" + id + "|P|2.3|\rMSA|AA|" + id + "|\r"),
                readFrame(in).replaceAll("\\d{14}", "DATE"));
        }
        socket.close();
    }

    @Test
    public void forwardsMessagesAsMllpTextToTheSegmentFlow() throws Exception
    {
        send(MSH + "FWD1|P|2.3\r");
        assertLogged("message_control_id=FWD1");
    }

    @Test
    public void logsEachSegmentAsMap() throws Exception
    {
        send(MSH + "MAP1|P|2.3\rOBX|1|NM|GLU||98|mg/dL\rZZZ|1\r");
        assertLogged("observation_value=98");
        final String obx = find("observation_value=98");
        assertTrue(obx, obx.contains("value_type=NM") && obx.contains("observation_id=GLU") && obx.contains("units=mg/dL"));
        // ZZZ has no segment class and gives an empty map
        assertLogged("{}");
    }

    @Test
    public void hl7ToStringFramesTheStrippedMessage() throws Exception
    {
        final HL7Message message = new HL7Message();
        message.setRaw("\r\u000bMSH|x\rPID|1\r\u001c");
        assertEquals("\u000bMSH|x\rPID|1\r\u001c\r",
            new HL7MessageToString().transformMessage(new DefaultMuleMessage(message, muleContext), null));
    }

    private static String frame(final String segments)
    {
        return "\u000b" + segments + "\u001c\r";
    }

    /**
     * Reads one frame, with the <CR> after its <FS>.
     */
    private String readFrame(final InputStream in) throws Exception
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        do
        {
            b = in.read();
            out.write(b);
        }
        while (b != 28 && b != -1);
        out.write(in.read());
        return out.toString();
    }

    private void send(final String segments) throws Exception
    {
        final Socket socket = new Socket("localhost", 7575);
        socket.getOutputStream().write(frame(segments).getBytes());
        assertTrue(readFrame(socket.getInputStream()).contains("MSA|AA|"));
        socket.close();
    }

    private String find(final String text)
    {
        for (final String line : logged.toArray(new String[0]))
        {
            if (line.contains(text))
            {
                return line;
            }
        }
        return null;
    }

    private void assertLogged(final String text) throws Exception
    {
        for (int i = 0; i < 100 && find(text) == null; i++)
        {
            Thread.sleep(100);
        }
        assertTrue(text + " not in " + logged, find(text) != null);
    }
}
