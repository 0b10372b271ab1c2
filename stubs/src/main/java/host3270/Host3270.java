/*
 * A plain stand-in for a 3270 mainframe application, since none can be had here: it speaks TN3270
 * (RFC 1576) to any client on localhost and sends one screen of a model 2 terminal (24 x 80): a
 * protected label, an unprotected input field (positions 21-40), a protected output field (161-200)
 * and a protected message line (1841-1919). On ENTER the output field greets the typed text (HELLO
 * and the text, upper-cased); on a PF key the message line names the key. Each attention received
 * is printed with the fields that came with it.
 *
 * Start: java host3270.Host3270 [port], 3270 by default.
 */
package host3270;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

public class Host3270
{
    private static final Charset EBCDIC = Charset.forName("IBM037");
    private static final int IAC = 255, DO = 253, WILL = 251, SB = 250, SE = 240, EOR = 239;
    private static final int BINARY = 0, TERMINAL_TYPE = 24, END_OF_RECORD = 25, SEND = 1;
    private static final int ERASE_WRITE = 0xF5, WCC_RESTORE_RESET = 0x03, SF = 0x1D, SBA = 0x11, IC = 0x13;
    private static final int PROTECTED = 0x60, UNPROTECTED = 0x40, ENTER = 0x7D;

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3270;
        serve(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
    }

    /**
     * Answers each client on the socket in a thread of its own, until the socket closes.
     */
    public static void serve(ServerSocket server) throws IOException
    {
        System.out.println("3270 host listening on " + server.getLocalSocketAddress());
        while (true)
        {
            final Socket client = server.accept();
            new Thread("3270 host session")
            {
                @Override
                public void run()
                {
                    session(client);
                }
            }.start();
        }
    }

    private static void session(Socket client)
    {
        try
        {
            OutputStream out = client.getOutputStream();
            out.write(new byte[]{(byte) IAC, (byte) DO, TERMINAL_TYPE, (byte) IAC, (byte) SB, TERMINAL_TYPE, SEND,
                (byte) IAC, (byte) SE, (byte) IAC, (byte) DO, END_OF_RECORD, (byte) IAC, (byte) WILL, END_OF_RECORD,
                (byte) IAC, (byte) DO, BINARY, (byte) IAC, (byte) WILL, BINARY});
            out.write(screen("", ""));
            InputStream in = new BufferedInputStream(client.getInputStream());
            byte[] record;
            while ((record = readRecord(in)) != null)
            {
                if (record.length >= 3)
                {
                    out.write(answer(record));
                }
            }
        }
        catch (IOException e)
        {
            // the client went away
        }
        finally
        {
            try
            {
                client.close();
            }
            catch (IOException e)
            {
                // closed already
            }
        }
    }

    /**
     * Reads one record up to IAC EOR, skipping telnet commands; null at the end of the stream.
     */
    private static byte[] readRecord(InputStream in) throws IOException
    {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0)
        {
            if (b != IAC)
            {
                record.write(b);
                continue;
            }
            int command = in.read();
            if (command == IAC)
            {
                record.write(IAC);
            }
            else if (command == EOR)
            {
                return record.toByteArray();
            }
            else if (command == SB)
            {
                ByteArrayOutputStream terminal = new ByteArrayOutputStream();
                while ((b = in.read()) >= 0 && b != IAC)
                {
                    terminal.write(b);
                }
                in.read();
                System.out.println("terminal type " + new String(terminal.toByteArray(), 2, terminal.size() - 2));
            }
            else
            {
                in.read();
            }
        }
        return null;
    }

    /**
     * Prints the attention (AID, cursor address, then SBA, address and text of each modified field)
     * and builds the screen that answers it.
     */
    private static byte[] answer(byte[] record)
    {
        int aid = record[0] & 0xFF;
        String key = aid == ENTER ? "ENTER" : aid >= 0xF1 && aid <= 0xF9 ? "PF" + (aid - 0xF0)
            : aid >= 0x7A && aid <= 0x7C ? "PF" + (aid - 0x70) : "AID " + Integer.toHexString(aid);
        StringBuilder line = new StringBuilder(key + " cursor " + address(record[1], record[2]));
        String input = "";
        int i = 3;
        while (i < record.length && record[i] == SBA)
        {
            int begin = address(record[i + 1], record[i + 2]);
            i += 3;
            int end = i;
            while (end < record.length && record[end] != SBA)
            {
                end++;
            }
            String text = new String(record, i, end - i, EBCDIC);
            line.append(" field ").append(begin).append("='").append(text).append("'");
            if (begin == 21)
            {
                input = text.trim();
            }
            i = end;
        }
        System.out.println(line);
        return aid == ENTER ? screen("HELLO " + input.toUpperCase(), "") : screen("", key + " RECEIVED");
    }

    /**
     * Erase/Write of the whole screen, with 14-bit addresses, ended by IAC EOR.
     */
    private static byte[] screen(String output, String message)
    {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        field(data, 0, PROTECTED, "YOUR NAME:");
        field(data, 20, UNPROTECTED, "");
        data.write(IC);
        field(data, 41, PROTECTED, "");
        field(data, 160, PROTECTED, output);
        field(data, 201, PROTECTED, "");
        field(data, 1840, PROTECTED, message);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(ERASE_WRITE);
        record.write(WCC_RESTORE_RESET);
        for (byte b : data.toByteArray())
        {
            record.write(b);
            if ((b & 0xFF) == IAC)
            {
                record.write(IAC);
            }
        }
        record.write(IAC);
        record.write(EOR);
        return record.toByteArray();
    }

    private static void field(ByteArrayOutputStream data, int attribute, int flags, String text)
    {
        data.write(SBA);
        data.write(attribute >> 8);
        data.write(attribute & 0xFF);
        data.write(SF);
        data.write(flags);
        byte[] bytes = text.getBytes(EBCDIC);
        data.write(bytes, 0, bytes.length);
    }

    /**
     * A 12-bit buffer address as the client sends it.
     */
    private static int address(byte first, byte second)
    {
        return ((first & 0x3F) << 6) | (second & 0x3F);
    }
}
