/*
 * Runs an outbound endpoint's 3270 command blocks, each call on a new T3270Connection. Commands
 * come from the endpoint's "commands" property, and the connector fills #{...} placeholders from
 * the event. A send returns screen data only when the final step is a GET; otherwise it dispatches
 * and hands back the incoming message.
 */
package org.mule.transport.t3270;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.mule.DefaultMuleMessage;
import org.mule.api.MuleEvent;
import org.mule.api.MuleMessage;
import org.mule.api.endpoint.ImmutableEndpoint;
import org.mule.api.endpoint.OutboundEndpoint;
import org.mule.transport.AbstractMessageDispatcher;

public class T3270MessageDispatcher extends AbstractMessageDispatcher
{
    private T3270Connector connector;

    private T3270Connection connection;

    public T3270MessageDispatcher(OutboundEndpoint endpoint)
    {
        super(endpoint);
        connector = (T3270Connector) endpoint.getConnector();
    }

    protected void doDispatch(MuleEvent event) throws Exception {

    	if (logger.isDebugEnabled())
    	{
    		logger.debug("Dispatch event: " + event);
    	}

    	ImmutableEndpoint endpoint = event.getEndpoint();

    	Map commands = connector.getCommands(endpoint);

    	Hashtable<Integer, Vector<T3270Command>> commandsParsed = connector.parseCommands(commands, event);

    	try
        {
    		connection = connector.getConnection();
    		
    		connection.setCommands(commandsParsed);
    		
            // Returns only after the joined client thread has ended, and throws the error a failed
            // SEND stored.
            connection.connect(endpoint);
           
            logger.debug("Event dispatched succesfuly");

        }
        catch (Exception e)
        {
            logger.debug("Error dispatching event: " + e.getMessage(), e);
            throw e;
        }
    }

    protected MuleMessage doSend(MuleEvent event) throws Exception {
    	
        Map<?, ?> commands = connector.getCommands(endpoint);
    	// The last block is looked up by key size minus one, so keys must run from 0 without gaps;
    	// keys 0, 1, 2 give block 2.
    	Hashtable<Integer, Vector<T3270Command>> commandsParsed = connector.parseCommands(commands, event);

    	//Get the last command in the list to check whether the operation is a GET, if not it will 
    	//issue a dispatch 
    	T3270Command lastCommand = commandsParsed.get(new Integer(commandsParsed.size() - 1)).lastElement();

    	if(!T3270Connection.GET_OPERATION.equalsIgnoreCase(lastCommand.getOperationType())) {
    		 doDispatch( event );
    		 return event.getMessage();
    	} 
    	
        try {
                connection = connector.getConnection();

                connection.setCommands(commandsParsed);

                // Connecting is serialized per dispatcher, but the shared connection field is
                // assigned outside this lock.
                synchronized (this) {
                	connection.connect(endpoint);
                }
        } catch (Exception e) {
                logger.debug("Error dispatching event: " + e.getMessage(), e);
                throw e;
        }
        // Gives the text collected by the GETs, or the whole screen display when no GET stored
        // any.
        Object result = connection.getResult();
        return new DefaultMuleMessage(result, event.getMuleContext());
    }
}
