/*
 * Stand-in for the FreeHost3270 client's RW3270Field, which no registry here serves: one field of
 * the screen of an RW3270, from the position after its attribute byte up to the next attribute.
 */
package net.sf.freehost3270.client;

import java.io.IOException;

public class RW3270Field
{
    private static final int PROTECTED = 0x20;
    private static final int MODIFIED = 0x01;

    private final RW3270 rw;
    private final int attribute;
    private final int size;

    RW3270Field(RW3270 rw, int attribute, int nextAttribute)
    {
        this.rw = rw;
        this.attribute = attribute;
        this.size = (nextAttribute - attribute - 1 + 2 * rw.bufferSize()) % rw.bufferSize();
    }

    /**
     * The buffer address (row x 80 + column) of the field's first character position.
     */
    public int getBegin()
    {
        return position(0);
    }

    /**
     * The buffer address of the field's last character position.
     */
    public int getEnd()
    {
        return position(size - 1);
    }

    public int size()
    {
        return size;
    }

    public char[] getDisplayChars()
    {
        return new String(bytes(), RW3270.EBCDIC).toCharArray();
    }

    /**
     * Writes the text from the field's first position on; positions past its end keep what they
     * hold, and text longer than the field is cut.
     */
    public void setData(String data) throws IOException, IsProtectedException
    {
        if ((rw.attributes[attribute] & PROTECTED) != 0)
        {
            throw new IsProtectedException("field " + getBegin() + "-" + getEnd() + " is protected");
        }
        byte[] text = data.getBytes(RW3270.EBCDIC);
        for (int i = 0; i < Math.min(text.length, size); i++)
        {
            rw.buffer[position(i)] = text[i];
        }
    }

    public void setModified(boolean modified)
    {
        rw.attributes[attribute] = modified ? rw.attributes[attribute] | MODIFIED : rw.attributes[attribute] & ~MODIFIED;
    }

    boolean isModified()
    {
        return (rw.attributes[attribute] & MODIFIED) != 0;
    }

    /**
     * The field's bytes in EBCDIC, nulls included.
     */
    byte[] bytes()
    {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++)
        {
            bytes[i] = rw.buffer[position(i)];
        }
        return bytes;
    }

    private int position(int offset)
    {
        return (attribute + 1 + offset) % rw.bufferSize();
    }
}
