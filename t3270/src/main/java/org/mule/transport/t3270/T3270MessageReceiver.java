/*
 * Polls a 3270 host by running the inbound endpoint's command blocks on a new connection each time
 * and routing what its GETs read. Each poll parses the commands again, connects and blocks until
 * the session's thread ends, then returns the collected list.
 */
package org.mule.transport.t3270;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.mule.RequestContext;
import org.mule.api.MuleMessage;
import org.mule.api.construct.FlowConstruct;
import org.mule.api.endpoint.InboundEndpoint;
import org.mule.api.lifecycle.CreateException;
import org.mule.api.transport.Connector;
import org.mule.transport.ConnectException;
import org.mule.transport.TransactedPollingMessageReceiver;

/**
 * Polls the server for messages.
 */
public class T3270MessageReceiver extends TransactedPollingMessageReceiver
{
    
    protected T3270Connector connector;

    public T3270MessageReceiver(Connector connector, FlowConstruct flowConstruct, InboundEndpoint endpoint)
            throws CreateException {
        super(connector, flowConstruct, endpoint);
        this.connector = (T3270Connector) connector;
        // Takes the connector's shared frequency when created, which may have been set by another
        // endpoint.
        setFrequency(this.connector.pollingFrequency);
    }

    /***
     * Issues a poll to the target 3270 Session
     */
    protected List<MuleMessage> getMessages() throws Exception {

    	T3270Connection con = null;
    	try {
    		try {
    			con = connector.getConnection();
    		} catch (Exception e) {
    			throw new ConnectException(e, this);
    		}

    		Map commands = connector.getCommands(endpoint);
    	
    		// During a poll there may be no current event, and then placeholders are left
    		// unreplaced.
    		Hashtable<Integer, Vector<T3270Command>> commandsParsed = connector.parseCommands(commands, RequestContext.getEvent());

    		con.setCommands(commandsParsed);

    		//Make sure the connection is a synched resource;
            synchronized (this) {
            	con.connect(endpoint);
            }
            
            // The commands must include a GET matching a field, or getResult gives the screen as a
            // String, not a List.
            return (List) con.getResult();
    	
    	} catch (Throwable e) {
            throw e;
        }
    }

    @Override
    protected void processMessage(Object message) throws Exception {
        // Each entry of the returned list is routed as its own message in the endpoint's encoding.
        routeMessage(createMuleMessage(message, endpoint.getEncoding()));
    }

}
