package org.mule.transport.t3270;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mule.api.MuleContext;
import org.mule.api.MuleEvent;
import org.mule.api.MuleException;
import org.mule.api.MuleMessage;
import org.mule.api.construct.FlowConstruct;
import org.mule.api.endpoint.ImmutableEndpoint;
import org.mule.api.endpoint.InboundEndpoint;
import org.mule.api.lifecycle.InitialisationException;
import org.mule.api.transport.MessageReceiver;
import org.mule.transport.AbstractConnector;

/**
 * The 3270 connector has the following endpoint syntax:
 * <p/>
 * t3270://host:port
 */
public class T3270Connector extends AbstractConnector {


    public static final String T3270 = "t3270";

    public static final String PROPERTY_POLLING_FREQUENCY = "pollingFrequency";

    public static final long DEFAULT_POLLING_FREQUENCY = 1000;// 1sec
    
    /**
     * This matches placeholders of the form #{...}. Braces cannot nest, because the first '}' ends
     * the match.
     */
    private static final Pattern STATEMENT_ARGS = Pattern.compile("\\#\\{[^\\}]*\\}");

    
    /**
     * Zero means not configured. The value is shared by the connector, and each receiver takes it
     * when created, so one whose endpoint sets none takes the value set last.
     */
    protected long pollingFrequency = 0;
    
    public T3270Connector(MuleContext context) {
        super(context);
    }

    /**
     * Can be used to initialize the connection to the 3270 session host. 
     */
    public void doInitialise() throws InitialisationException {
    }

    /**
     * Creates a new receiver that polls the 3270 connection for new commands.
     */
    public MessageReceiver createReceiver(FlowConstruct flowConstruct, InboundEndpoint endpoint)
            throws Exception {
        Map<?, ?> props = endpoint.getProperties();

        // check and store configured polling frequency for quick lookup
        if (props != null) {
            String tempPolling = (String) props.get(PROPERTY_POLLING_FREQUENCY);
            if (tempPolling != null) {
                // A non-numeric value throws NumberFormatException out of createReceiver.
                this.pollingFrequency = Long.parseLong(tempPolling);
            }
        }

        // Values of zero or less fall back to the 1000 ms default.
        if (pollingFrequency <= 0) {
            pollingFrequency = DEFAULT_POLLING_FREQUENCY;
        }

        return this.getServiceDescriptor().createMessageReceiver(this, flowConstruct, endpoint);
    }

    public void doConnect() throws Exception {

    }

    public void doDisconnect() throws Exception {
    }

    public void doStart() throws MuleException {
    }

    public void doStop() throws MuleException {
    }

    public void doDispose() {
    }

    public String getProtocol() {
        return T3270;
    }

    /**
     * Every call builds a new connection with its own RW3270 session, and nothing is reused.
     */
    public T3270Connection getConnection() throws Exception {
        return new T3270Connection();
    }

    /**
     * This returns null when the "commands" property is missing or is not a Map. parseCommands
     * needs a non-null map.
     */
    public Map getCommands(ImmutableEndpoint endpoint) {
    	Map commands = null;

        if (endpoint != null && endpoint.getProperties() != null) {
            Object property = endpoint.getProperties().get("commands");
            if (property instanceof Map) {
                commands = (Map) property;
            }
        }

        return commands;
    }

    /**
     * Each entry maps a numeric key to a string such as "SEND(10-20=abc;30-35=x)", which gives
     * that key a block of two SEND commands. The other forms are "GET(10-20)" and "SENDKEY(F3)".
     * The connection runs blocks from key 0 upward.
     */
    public Hashtable<Integer, Vector<T3270Command>> parseCommands(Map<?,?> commands, MuleEvent event) throws Exception {

    	Hashtable<Integer, Vector<T3270Command>> commandsParsed = new Hashtable<Integer, Vector<T3270Command>>();
    
    	Iterator<?> keys = commands.keySet().iterator();
    	//Holds a command block that contains sets of start:size  
    	while (keys.hasNext()) {
    	
    		Vector<T3270Command> commandBlock = new Vector<T3270Command>();
    		//Ordinal of the loop in the set of commands 
    		String key = keys.next().toString();
    		
    		String value = (String) commands.get(key);
    		// The operation name is not checked. An unknown name gives commands with begin and end
    		// of 0, which incomingData never acts on.
    		String operationType = value.substring(0, value.indexOf('('));
    		
    		// Statements are split on ';', so a value cannot contain one. A ')' inside a value is
    		// kept, because the last ')' ends the list.
    		String[] statements = value.substring((value.indexOf('(') + 1), value.lastIndexOf(')')).split(";");

    		for(int i = 0; i < statements.length; i++) {
    			
    			String statement = statements[i];
    			T3270Command command = new T3270Command();

    			command.setOperationType(operationType);
    			if(event != null) {
    				// Placeholders are resolved before positions are parsed, so an expression may
    				// supply positions as well as values.
    				statement = parseParameters(statement, event.getMessage(), event.getEndpoint());
    			}

    			if(command.getOperationType().equals(T3270Connection.KEY_OPERATION)) {
    				command.setFkey(statement);
    			} else if(command.getOperationType().equals(T3270Connection.SEND_OPERATION)) {
    				command.setBegin(new Integer(statement.substring(0, statement.indexOf("-"))));
    				command.setEnd(new Integer(statement.substring((statement.indexOf("-") + 1), statement.indexOf("="))));
    				// The value starts after the first '=', so it may itself contain '=' or '-'.
    				command.setValue(statement.substring((statement.indexOf("=") + 1), statement.length()));
    			} else if(command.getOperationType().equals(T3270Connection.GET_OPERATION)) {
    				command.setBegin(new Integer(statement.substring(0, statement.indexOf("-"))));
    				command.setEnd(new Integer(statement.substring((statement.indexOf("-") + 1), statement.length())));
    			}
    			commandBlock.add(command);
    		}
     		commandsParsed.put(new Integer(key), commandBlock);
    	}
        return commandsParsed;
    }
    
    /**
     * Each #{...} is evaluated against the message when the expression manager accepts the text
     * inside the braces as an evaluator:expression pair, so #{payload:} gives the payload.
     * Otherwise the text inside the braces is looked up as an endpoint property, and a placeholder
     * that names none is left empty.
     */
    @SuppressWarnings("deprecation")
	protected String parseParameters(String statement, MuleMessage message, ImmutableEndpoint endpoint)
    {
        StringBuffer buf = new StringBuffer(statement);
        Matcher m = STATEMENT_ARGS.matcher(statement);

        while (m.find())
        {
            //Get the name of the current parameter
            String expression = m.group();
            // The expression manager takes Mule's #[evaluator:expression] form
            String muleExpression = "#[" + getNameFromParam(expression) + "]";
            Object value = null;
            boolean foundValue = false;
            boolean validExpression = muleContext.getExpressionManager().isValidExpression(muleExpression);

            //If we have a message, we should try and evaluate the parameter
            if (message != null && validExpression)
            {
                value = muleContext.getExpressionManager().evaluate(muleExpression, message);
                foundValue = value != null;
            }

            if (value == null)
            {
                //If message is null or we weren't able to process
                if (!foundValue)
                {
                    value = endpoint.getProperty(getNameFromParam(expression));
                }
                buf.replace(buf.indexOf(expression),
                        buf.indexOf(expression) + expression.length(),
                        value != null ? value.toString() : "");
                continue;
            }

            //  empty values are omitted
            if (value == "")
            {
                value = null;
            }
            buf.replace(buf.indexOf(expression),
                    buf.indexOf(expression) + expression.length(),
                    value != null ? value.toString() : "");
        }

        return buf.toString();
    }

    protected String getNameFromParam(String expr)
    {
        // This strips the leading "#{" and the trailing "}", so "#{port}" gives "port".
        return expr.substring(2, expr.length() - 1);
    }
}
