/*
 * Stand-in for the FreeHost3270 client's RW3270, which no registry here serves: a TN3270 client
 * after RFC 1576 for a model 2 terminal (24 x 80). It negotiates telnet (TERMINAL-TYPE answered
 * IBM-3278-2, BINARY, END-OF-RECORD), reads the host's records ended by IAC EOR and applies the
 * Write and Erase/Write commands of the 3270 data stream in EBCDIC (IBM037), with their WCC and the
 * orders SF, SBA and IC. Only what the 3270 transport calls is here.
 */
package net.sf.freehost3270.client;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class RW3270
{
    static final Charset EBCDIC = Charset.forName("IBM037");

    private static final int IAC = 255, DONT = 254, DO = 253, WONT = 252, WILL = 251, SB = 250, SE = 240, EOR = 239;
    private static final int BINARY = 0, TERMINAL_TYPE = 24, END_OF_RECORD = 25;
    private static final int TERMINAL_TYPE_IS = 0, TERMINAL_TYPE_SEND = 1;
    private static final byte[] TERMINAL = "IBM-3278-2".getBytes();

    private static final int WRITE = 0xF1, ERASE_WRITE = 0xF5, SNA_WRITE = 0x01, SNA_ERASE_WRITE = 0x05;
    private static final int WCC_RESET_MODIFIED = 0x01;
    private static final int SF = 0x1D, SBA = 0x11, IC = 0x13;
    private static final int ENTER = 0x7D;
    private static final int READY = 3;

    /**
     * The 12-bit buffer address codes: entry n stands for the six address bits n.
     */
    private static final int[] ADDRESS_CODES = {
        0x40, 0xC1, 0xC2, 0xC3, 0xC4, 0xC5, 0xC6, 0xC7, 0xC8, 0xC9, 0x4A, 0x4B, 0x4C, 0x4D, 0x4E, 0x4F,
        0x50, 0xD1, 0xD2, 0xD3, 0xD4, 0xD5, 0xD6, 0xD7, 0xD8, 0xD9, 0x5A, 0x5B, 0x5C, 0x5D, 0x5E, 0x5F,
        0x60, 0x61, 0xE2, 0xE3, 0xE4, 0xE5, 0xE6, 0xE7, 0xE8, 0xE9, 0x6A, 0x6B, 0x6C, 0x6D, 0x6E, 0x6F,
        0xF0, 0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7, 0xF8, 0xF9, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F};

    private final int rows = 24;
    private final int columns = 80;
    private final RWTnAction handler;

    /** The screen's characters in EBCDIC; 0 at attribute positions and where nothing was written. */
    final byte[] buffer = new byte[rows * columns];
    /** The field attribute byte at each position that starts a field, else -1. */
    final int[] attributes = new int[rows * columns];

    private int cursor;
    private Socket socket;
    private OutputStream out;

    /**
     * Only model 2 is known.
     */
    public RW3270(int model, RWTnAction handler)
    {
        this.handler = handler;
        Arrays.fill(attributes, -1);
    }

    /**
     * Opens the session and starts the one thread that runs it; the thread ends with the session.
     */
    public void connect(String host, int port) throws IOException
    {
        socket = new Socket(host, port);
        out = socket.getOutputStream();
        final InputStream in = new BufferedInputStream(socket.getInputStream());
        new Thread("RW3270 " + host + ":" + port)
        {
            @Override
            public void run()
            {
                session(in);
            }
        }.start();
    }

    public void disconnect()
    {
        try
        {
            if (socket != null)
            {
                socket.close();
            }
        }
        catch (IOException e)
        {
            // closed already
        }
    }

    public char[] getDisplay()
    {
        return new String(buffer, EBCDIC).toCharArray();
    }

    /**
     * The fields in screen order.
     */
    public Vector getFields()
    {
        List<Integer> starts = new ArrayList<Integer>();
        for (int i = 0; i < buffer.length; i++)
        {
            if (attributes[i] >= 0)
            {
                starts.add(i);
            }
        }
        Vector fields = new Vector();
        for (int i = 0; i < starts.size(); i++)
        {
            fields.add(new RW3270Field(this, starts.get(i), starts.get((i + 1) % starts.size())));
        }
        return fields;
    }

    public void enter()
    {
        PF(ENTER);
    }

    /**
     * Sends an attention with the given AID: the cursor address, then the address and text of each
     * modified field.
     */
    public void PF(int aid)
    {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(aid);
        writeAddress(record, cursor);
        for (Object field : getFields())
        {
            RW3270Field modified = (RW3270Field) field;
            if (modified.isModified())
            {
                record.write(SBA);
                writeAddress(record, modified.getBegin());
                for (byte b : modified.bytes())
                {
                    if (b != 0)
                    {
                        record.write(b);
                    }
                }
            }
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte b : record.toByteArray())
        {
            data.write(b);
            if ((b & 0xFF) == IAC)
            {
                data.write(IAC);
            }
        }
        data.write(IAC);
        data.write(EOR);
        try
        {
            send(data.toByteArray());
        }
        catch (IOException e)
        {
            disconnect();
        }
    }

    int bufferSize()
    {
        return buffer.length;
    }

    private void session(InputStream in)
    {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        try
        {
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
                    apply(record.toByteArray());
                    record.reset();
                    handler.status(READY);
                    handler.incomingData();
                }
                else if (command == DO)
                {
                    int option = in.read();
                    boolean will = option == BINARY || option == TERMINAL_TYPE || option == END_OF_RECORD;
                    send(new byte[]{(byte) IAC, (byte) (will ? WILL : WONT), (byte) option});
                }
                else if (command == WILL)
                {
                    int option = in.read();
                    boolean doIt = option == BINARY || option == END_OF_RECORD;
                    send(new byte[]{(byte) IAC, (byte) (doIt ? DO : DONT), (byte) option});
                }
                else if (command == WONT || command == DONT)
                {
                    in.read();
                }
                else if (command == SB)
                {
                    subnegotiation(in);
                }
            }
        }
        catch (IOException e)
        {
            // the session was closed
        }
        finally
        {
            disconnect();
        }
    }

    private void subnegotiation(InputStream in) throws IOException
    {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0 && !(b == IAC && in.read() == SE))
        {
            request.write(b);
        }
        byte[] bytes = request.toByteArray();
        if (bytes.length == 2 && bytes[0] == TERMINAL_TYPE && bytes[1] == TERMINAL_TYPE_SEND)
        {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            answer.write(new byte[]{(byte) IAC, (byte) SB, TERMINAL_TYPE, TERMINAL_TYPE_IS});
            answer.write(TERMINAL);
            answer.write(new byte[]{(byte) IAC, (byte) SE});
            send(answer.toByteArray());
        }
    }

    /**
     * Applies one record of the 3270 data stream to the screen.
     */
    private void apply(byte[] record)
    {
        if (record.length < 2)
        {
            return;
        }
        int command = record[0] & 0xFF;
        if (command == ERASE_WRITE || command == SNA_ERASE_WRITE)
        {
            Arrays.fill(buffer, (byte) 0);
            Arrays.fill(attributes, -1);
            cursor = 0;
        }
        else if (command != WRITE && command != SNA_WRITE)
        {
            return;
        }
        if ((record[1] & WCC_RESET_MODIFIED) != 0)
        {
            for (Object field : getFields())
            {
                ((RW3270Field) field).setModified(false);
            }
        }
        int address = cursor;
        for (int i = 2; i < record.length; i++)
        {
            int b = record[i] & 0xFF;
            if (b == SF)
            {
                attributes[address] = record[++i] & 0xFF;
                buffer[address] = 0;
                address = (address + 1) % buffer.length;
            }
            else if (b == SBA)
            {
                address = readAddress(record[++i], record[++i]);
            }
            else if (b == IC)
            {
                cursor = address;
            }
            else
            {
                attributes[address] = -1;
                buffer[address] = (byte) b;
                address = (address + 1) % buffer.length;
            }
        }
    }

    /**
     * Reads a 12-bit address, or a 14-bit one where the first byte's two top bits are 0.
     */
    private int readAddress(byte first, byte second)
    {
        if ((first & 0xC0) == 0)
        {
            return (((first & 0x3F) << 8) | (second & 0xFF)) % buffer.length;
        }
        return (((first & 0x3F) << 6) | (second & 0x3F)) % buffer.length;
    }

    private void writeAddress(ByteArrayOutputStream record, int address)
    {
        record.write(ADDRESS_CODES[(address >> 6) & 0x3F]);
        record.write(ADDRESS_CODES[address & 0x3F]);
    }

    private synchronized void send(byte[] data) throws IOException
    {
        out.write(data);
        out.flush();
    }
}
