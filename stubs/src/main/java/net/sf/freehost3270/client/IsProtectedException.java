/*
 * Stand-in for the FreeHost3270 client's IsProtectedException, which no registry here serves:
 * thrown when data is written into a protected field.
 */
package net.sf.freehost3270.client;

public class IsProtectedException extends Exception
{
    public IsProtectedException(String message)
    {
        super(message);
    }
}
