/*
 * Turns a Mule message carrying an HL7Message into a String. The constructor declares HL7Message
 * as the accepted source and String as the result. transformMessage then rebuilds the text from
 * the payload's stripped message through its create method.
 */
package org.mule.transport.hl7.transformer;

import org.apache.log4j.Logger;
import org.mule.api.MuleMessage;
import org.mule.api.transformer.DataType;
import org.mule.api.transformer.TransformerException;
import org.mule.transformer.AbstractMessageTransformer;
import org.mule.transformer.types.DataTypeFactory;
import org.mule.transport.hl7.model.HL7Message;

/**
 *  Convert message to string, ignores output encoding.
 */
public class HL7MessageToString extends AbstractMessageTransformer {

    
	/**
	 * The data type is shared and public so the constructor can register it as the source type.
	 */
	public static final DataType<HL7Message> HL7_MESSAGE_DATA_TYPE = DataTypeFactory.create(HL7Message.class);
    Logger logger = Logger.getLogger(HL7MessageToString.class);

    public HL7MessageToString() {
        registerSourceType(HL7_MESSAGE_DATA_TYPE);
        setReturnDataType(DataTypeFactory.STRING);
    }

    @Override
    public Object transformMessage(MuleMessage message, String outputEncoding) throws TransformerException {
    	// The payload is cast without a check, so a payload of any other type fails here with a
    	// ClassCastException.
    	HL7Message hl7Message = (HL7Message) message.getPayload();

    	// MLLP encoding :: <VT> message <FS><CR>, as HL7Message frames its acknowledgements
    	return hl7Message.create(hl7Message.getStrippedMessage());

    }
}
