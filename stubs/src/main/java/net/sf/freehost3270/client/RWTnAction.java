/*
 * Stand-in for the FreeHost3270 client's RWTnAction, which no registry here serves: the callbacks
 * that RW3270 makes on the program that drives the session.
 */
package net.sf.freehost3270.client;

public interface RWTnAction
{
    void beep();

    void broadcastMessage(String message);

    void cursorMove(int oldPosition, int newPosition);

    /**
     * A record from the host has been applied to the screen.
     */
    void incomingData();

    /**
     * 3: connected, and the screen is ready for input.
     */
    void status(int status);
}
