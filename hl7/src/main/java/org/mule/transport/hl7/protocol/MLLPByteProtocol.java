package org.mule.transport.hl7.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mule.transport.hl7.model.HL7Message;
import org.mule.transport.tcp.protocols.AbstractByteProtocol;

/**
 * <code>MLLPByteProtocol</code>
 * 
 */
public class MLLPByteProtocol extends AbstractByteProtocol
{
	protected final Log logger = LogFactory.getLog(getClass());

	private char end_of_message = 28;	// the end-of-block character <FS> (28)
	
	/**
     * Constructor
     * Always streamOk
     */
	public MLLPByteProtocol() 
	{
		super(true);
		        		
	}

    /**
     * Writes the data and flushes the stream afterwards.
     *
     * @param os The stream to write data to
     * @param data The data object to write
     *
     * @throws IOException
     */
    @Override
    public void write(OutputStream os, Object data) throws IOException
    {
    	super.write(os, data);
    	os.flush();
    }
    
	
	@Override
	public Object read(InputStream is) throws IOException 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] read = new byte[1];
		
      	do // read a byte until we get the end-of-message char
      	{
      		if (safeRead(is, read) < 0) return null;
      		baos.write(read[0]);
      	} while (read[0] != end_of_message);
      	
      	if (logger.isDebugEnabled()) logger.debug("HL7[RAW] :: " + baos.toString());

        HL7Message message = new HL7Message();
		logger.info("== Processing New HL7 Message ==");
        message.setRaw(baos.toString());
        return message;		
	}

}
