package org.mule.transport.t3270;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import net.sf.freehost3270.client.IsProtectedException;
import net.sf.freehost3270.client.RW3270;
import net.sf.freehost3270.client.RW3270Field;
import net.sf.freehost3270.client.RWTnAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mule.api.endpoint.ImmutableEndpoint;

/**
 * The RW3270 API requires the client (which is this one) to implement the
 * RWTnAction interface to handle incoming events generated from the steps
 * execution against the target 3270 application.
 */
public class T3270Connection implements RWTnAction {

	private final Log logger = LogFactory.getLog(getClass());

	//RW3270 is the Object to handle the 3270 session 
	private RW3270 rw;

	//The commands to be executed, keyed by sequence number
	private Hashtable commands;
	
	//Sequence counter for the step to be executed 
	private int sequence = 0;
	
	//Holds a step result 
	private List result;
	
	//Holds the RW3270 status
	private int status;

	//Holds the error of a command that could not be carried out
	private Exception error;
	
	/**
	 * These names must match the text before the '(' in each command string. The comparisons in
	 * incomingData are case-sensitive.
	 */
	public static final String SEND_OPERATION = "SEND";
	
	public static final String GET_OPERATION = "GET";
	
	public static final String KEY_OPERATION = "SENDKEY";

	public T3270Connection() {
		this.commands = new Hashtable();
		// This object is passed as the event handler, so RW3270 calls back incomingData and status
		// on it.
		this.rw = new RW3270(2, this);
	}

	//Connects to the endpoint defined in the flow
	public void connect(ImmutableEndpoint endpoint) throws Exception {

		logger.debug("About to connect to 3270 session");

		// Threads are listed before and after connecting so that the thread started by the 3270
		// client can be found and joined. Because of that join, connect blocks until that thread
		// ends. Mule may start threads of its own meanwhile; the client's thread is told from them
		// by the context class loader it inherits from this thread while connecting.
		Thread[] threadsBeforeConnect = new Thread[Thread.activeCount()]; 
		Thread.enumerate(threadsBeforeConnect); 

		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		ClassLoader connectLoader = new ClassLoader(loader) {};
		Thread.currentThread().setContextClassLoader(connectLoader);
		try {
			this.rw.connect(endpoint.getEndpointURI().getHost(), endpoint.getEndpointURI().getPort());
		} finally {
			Thread.currentThread().setContextClassLoader(loader);
		}

		//Get the threads list after the connection happened 
		Thread[] threadsAfterConnect = new Thread[Thread.activeCount()]; 
		Thread.enumerate(threadsAfterConnect);

		join3270Thread(threadsBeforeConnect, threadsAfterConnect, connectLoader);
		if (this.error != null) {
			throw this.error;
		}
	}
	

	//Disconnects from the 3270 port 
	public void disconnect() {
		this.rw.disconnect();
	}

	public void beep() {
	}

	public void broadcastMessage(String message) {
	}

	public void cursorMove(int oldPosition, int newPosition) {
	}

	//Callback method to handle the screen data
	public void incomingData() {

		//Get the current sequence of commands to be executed
		Vector currentCommands = (Vector)this.commands.get(new Integer(this.sequence));
		
		//Retrieves the 3270 fields from the mainframe 
		Enumeration fields = this.rw.getFields().elements();

		//Commands to be executed
		if(currentCommands != null) {
			//Traverses through the fields on the 3270 application screen 
			while (fields.hasMoreElements()) {

				//Field containing the possible operations
				RW3270Field field = (RW3270Field) fields.nextElement();
				
				//Go through the commands to be executed for the field
				for (int i = 0; i < currentCommands.size(); i++) {

					//Get the command attributes from the fields attribute list 
					T3270Command command = (T3270Command)currentCommands.elementAt(i);

					//Function Key operation
					if(command.getOperationType().equals(KEY_OPERATION)) {

						// A key command does not depend on the field, so it fires on the first
						// field visited and advances the sequence at once. An unrecognised key
						// name sends nothing but still advances the sequence.
						String fkey = command.getFkey();
						
						//Sends the PF key, only if it is a 3270 key 
						if (fkey.equals("F1")) {
							this.rw.PF(241);
						}
						else if (fkey.equals("F2")) {
							this.rw.PF(242);
						}
						else if (fkey.equals("F3")) {
							this.rw.PF(243);
						}
						else if (fkey.equals("F4")) {
							this.rw.PF(244);
						}
						else if (fkey.equals("F5")) {
							this.rw.PF(245);
						}
						else if (fkey.equals("F6")) {
							this.rw.PF(246);
						}
						else if (fkey.equals("F7")) {
							this.rw.PF(247);
						}
						else if (fkey.equals("F8")) {
							this.rw.PF(248);
						}
						else if (fkey.equals("F9")) {
							this.rw.PF(249);
						}
						else if (fkey.equals("F10")) {
							this.rw.PF(122);
						}
						else if (fkey.equals("F11")) {
							this.rw.PF(123);
						}
						else if (fkey.equals("F12")) {
							this.rw.PF(124);
						}
						
						//Removes the current command execute, and move to the following 
						currentCommands.remove(command);
						this.sequence++;

					//Get operation
					} else if (command.getOperationType().equals(GET_OPERATION)) {

						// A GET matches only a field with the same begin and end. If no field
						// matches, the command stays pending and the sequence does not move.
						if (field.getBegin() == command.getBegin()
								&& field.getEnd() == command.getEnd()) {
							//Gets the current filed screen location data
							String data = new String(field.getDisplayChars());	

							//The null fill character, removed from the output
							String fillOut = String.valueOf((char) 0);

							//If results is null, instantiate else
							if(result == null) {
								// GET results build up across all blocks of this connection, in
								// the order the fields are visited.
								this.result = new ArrayList();
							}

							//Adds the current data to the result
							this.result.add(data.replaceAll(fillOut, ""));
							
							//Removes the processed command
							currentCommands.remove(command);	

							//Assert for the processing of the next command in the list
							//only if this condition was met. 
							if(currentCommands.isEmpty()) {
								this.sequence++;
							}
						}
						
						//Send operation 
					}  else if (command.getOperationType().equals(SEND_OPERATION)) {
						
						// A SEND command fills only the field with exactly its begin and end.
						if (field.getBegin() == command.getBegin()
								&& field.getEnd() == command.getEnd()) {

							// If the field is protected or writing fails, the session is closed
							// and connect throws the error.
							try {
								//Fills out the data in the field
								field.setData(fillOutValue(command.getValue(), field));
								//Flags the field for POST to the 3270 host
								field.setModified(true);
			
								//Remove the processed command from the list
								currentCommands.remove(command);	

							} catch (IOException e) {
								this.error = e;
								this.disconnect();
							}  catch (IsProtectedException e) {
								this.error = e;
								this.disconnect();
							}
						}
						//Assert for the processing of the next command in the list
						//only if this condition was met. 
						if(currentCommands.isEmpty()) {
							// ENTER is sent only once the block is empty, so all fields of one
							// SEND block go to the host together.
							this.sequence++;
							//Finished the fields, so emulates and ENTER
							this.rw.enter();
						}
					}
				}
			}
		}
		
		//Assert the connection closed condition 
		if(this.sequence == this.commands.size() && this.status == 3) {	
			this.disconnect();
		}
	}


	/**
	 * RW3270 calls this with its current status, which is kept for the close check in
	 * incomingData.
	 */
	public void status(int status) {
		this.status = status;
	}

	public void setCommands(Hashtable cmd) {
		this.commands = cmd;
	}

	public Object getResult() {
		
		// This returns the GET results list if any GET ran, and otherwise the current screen text.
		if(result != null) {
			return result;
		}
		return new String(this.rw.getDisplay());
	}

	private String fillOutValue(String value, RW3270Field field) {

		// Padding applies only when the field already shows non-blank text. For example, "AB" in a
		// 5-character field becomes "AB   ". Values as long as the field or longer are left
		// unchanged.
		if(!new String(field.getDisplayChars()).trim().equals("")) {
			if(value.length() < field.size()) {
	
				//Calculate the necessary space to fill out the tail to match the expected screen size
				int diff = field.size() - value.length();
	
				for (int i = 0; i < diff; i++) {
					value = value.concat(" ");
				}
			}
		}
		return value;
	}

	private void join3270Thread(Thread[] threadsBeforeConnect, Thread[] threadsAfterConnect, ClassLoader connectLoader) throws Exception {

		// The first thread present after connect but not before, and started while connecting, is
		// joined. If no thread is new, nothing is joined and connect returns at once.
		List threadsBefore = Arrays.asList(threadsBeforeConnect); 
		for (int i = 0; i < threadsAfterConnect.length; i++) { 
			Thread possible3270Thread = threadsAfterConnect[i]; 
			if (!threadsBefore.contains(possible3270Thread) && possible3270Thread != null
					&& possible3270Thread.getContextClassLoader() == connectLoader) { 
				logger.debug("3270 thread name: " + possible3270Thread.getName() + " - will be joined");
				possible3270Thread.join();
				break; 
			} 
		}
	}
}
