package org.mule.transport.t3270;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import host3270.Host3270;
import net.sf.freehost3270.client.IsProtectedException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mule.api.MuleContext;
import org.mule.api.endpoint.InboundEndpoint;
import org.mule.config.spring.SpringXmlConfigurationBuilder;
import org.mule.context.DefaultMuleContextFactory;
import org.mule.transport.AbstractPollingMessageReceiver;

/**
 * Runs the example config in Mule against the 3270 host stand-in on localhost:3270.
 */
public class T3270ExampleTest
{
    /**
     * Collects all System.out output for the class run and is never cleared, so awaitConsole may
     * match text from any earlier test.
     */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * Bytes written here arrive on System.in, which is how consoleLineIsGreetedByTheHost types a
     * line.
     */
    private static PipedOutputStream keyboard;
    private static ServerSocket host;
    private static MuleContext muleContext;
    private static T3270Connector connector;

    @BeforeClass
    public static void startHostAndMule() throws Exception
    {
        // The real stdout is kept so captured output still reaches the terminal.
        final PrintStream terminal = System.out;
        // Every block written to the new stream is stored in console and also copied to the saved
        // stdout.
        System.setOut(new PrintStream(console, true)
        {
            @Override
            public void write(final byte[] buf, final int off, final int len)
            {
                super.write(buf, off, len);
                terminal.write(buf, off, len);
            }
        });
        keyboard = new PipedOutputStream();
        // This is set before the Mule context is built, so any console reader that Mule creates
        // reads from the pipe.
        System.setIn(new PipedInputStream(keyboard));
        // Binds only to loopback with a backlog of 50, so port 3270 must be free when the class
        // starts.
        host = new ServerSocket(3270, 50, InetAddress.getLoopbackAddress());
        final Thread hostThread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    // Serving blocks this thread until host is closed in stop(), which makes it
                    // throw and end.
                    Host3270.serve(host);
                }
                catch (final Exception e)
                {
                    // closed at the end of the tests
                }
            }
        };
        // As a daemon, a thread still blocked in serve cannot keep the JVM alive.
        hostThread.setDaemon(true);
        hostThread.start();
        muleContext = new DefaultMuleContextFactory().createMuleContext(new SpringXmlConfigurationBuilder(
            "example/t3270-config.xml"));
        muleContext.start();
        // The connector behind the "screen" endpoint is kept for parseCommands and for looking up
        // receivers.
        connector = (T3270Connector) muleContext.getEndpointFactory().getInboundEndpoint("screen").getConnector();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        muleContext.dispose();
        // Closing the socket ends the serving thread.
        host.close();
    }

    @Test
    public void connectionRunsSendEnterAndGetAgainstTheHost() throws Exception
    {
        final Map<String, String> commands = new HashMap<String, String>();
        commands.put("0", "SEND(21-40=carol)");
        commands.put("1", "GET(161-200)");
        final T3270Connection connection = new T3270Connection();
        // The keys "0" and "1" set the step order, and the parsed table is keyed by Integer.
        connection.setCommands(connector.parseCommands(commands, null));
        connection.connect(muleContext.getEndpointFactory().getInboundEndpoint("t3270://localhost:3270"));
        // The result holds the text of each GET range, read here after 21-40 was filled.
        assertEquals(Arrays.asList("HELLO CAROL"), connection.getResult());
    }

    /**
     * The timeout stops a hung connect from stalling the run. The range 161-200 is where the
     * greeting is read, so the SEND is expected to hit a protected field.
     */
    @Test(expected = IsProtectedException.class, timeout = 20000)
    public void sendIntoAProtectedFieldFailsTheConnect() throws Exception
    {
        final Map<String, String> commands = new HashMap<String, String>();
        commands.put("0", "SEND(161-200=carol)");
        final T3270Connection connection = new T3270Connection();
        connection.setCommands(connector.parseCommands(commands, null));
        connection.connect(muleContext.getEndpointFactory().getInboundEndpoint("t3270://localhost:3270"));
    }

    @Test
    public void dispatchFillsFieldsFromEndpointPropertyAndSendsKeys() throws Exception
    {
        // Dispatch is one-way, so the effect can only be checked on the console.
        muleContext.getClient().dispatch("keys", "ignored", null);
        awaitConsole("ENTER cursor 21 field 21='console'");
        awaitConsole("PF3 cursor 21");
    }

    @Test
    public void sendFillsPayloadAndReturnsGetResults() throws Exception
    {
        assertEquals(Arrays.asList("HELLO ALICE"), muleContext.getClient().send("greeting", "alice", null).getPayload());
    }

    @Test
    public void sendWithoutFinalGetRunsAsDispatchAndReturnsTheMessage() throws Exception
    {
        // With no final GET, send behaves like dispatch and returns the input payload unchanged.
        assertEquals("unchanged", muleContext.getClient().send("keys", "unchanged", null).getPayload());
    }

    @Test
    public void pollsAtItsFrequencyAndRoutesEachResult() throws Exception
    {
        final InboundEndpoint screen = muleContext.getEndpointFactory().getInboundEndpoint("screen");
        assertEquals(5000, ((AbstractPollingMessageReceiver) connector.getReceiver(
            muleContext.getRegistry().lookupFlowConstruct("poll"), screen)).getFrequency());
        // awaitConsole allows about 15 s, which is enough time for several 5 s poll cycles.
        awaitConsole("polled: HELLO POLLER");
    }

    @Test
    public void requestReturnsTheCommandsResult() throws Exception
    {
        assertEquals(Arrays.asList("HELLO POLLER"), muleContext.getClient().request("screen", 10000).getPayload());
    }

    @Test
    public void consoleLineIsGreetedByTheHost() throws Exception
    {
        keyboard.write("world\n".getBytes());
        keyboard.flush();
        awaitConsole("[HELLO WORLD]");
    }

    @Test
    public void parseCommandsReadsEachForm() throws Exception
    {
        final Map<String, String> commands = new HashMap<String, String>();
        // "a=b-c" shows that only the first '-' and the first '=' split range from value. ';' puts
        // two SENDs into one step.
        commands.put("0", "SEND(21-40=a=b-c;50-60=x)");
        commands.put("1", "GET(161-200)");
        commands.put("2", "SENDKEY(F12)");
        final Hashtable<Integer, Vector<T3270Command>> parsed = connector.parseCommands(commands, null);
        assertEquals(3, parsed.size());
        final Vector<T3270Command> send = parsed.get(0);
        assertEquals(2, send.size());
        assertCommand(send.get(0), "SEND", 21, 40, "a=b-c");
        assertCommand(send.get(1), "SEND", 50, 60, "x");
        assertCommand(parsed.get(1).get(0), "GET", 161, 200, null);
        // SENDKEY keeps only the key name, in fkey.
        assertEquals("F12", parsed.get(2).get(0).getFkey());
    }

    private void assertCommand(final T3270Command command, final String type, final int begin, final int end,
                               final String value)
    {
        assertEquals(type, command.getOperationType());
        assertEquals(begin, command.getBegin());
        assertEquals(end, command.getEnd());
        assertEquals(value, command.getValue());
    }

    private void awaitConsole(final String text) throws Exception
    {
        // Checks up to 150 times, 100 ms apart, which is about 15 s, before the assert reports the
        // missing text.
        for (int i = 0; i < 150 && !console.toString().contains(text); i++)
        {
            Thread.sleep(100);
        }
        assertTrue(text + " not on the console", console.toString().contains(text));
    }
}
