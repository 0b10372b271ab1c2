package org.mule.transport.hl7;

import org.mule.api.MuleContext;
import org.mule.transport.hl7.protocol.MLLPByteProtocol;
import org.mule.transport.tcp.TcpConnector;

/**
 * The connector of the hl7 protocol: a TCP connector that frames its messages with MLLP.
 */
public class MLLPConnector extends TcpConnector
{
    public static final String HL7 = "hl7";

    public MLLPConnector(final MuleContext context)
    {
        super(context);
        setTcpProtocol(new MLLPByteProtocol());
    }

    @Override
    public String getProtocol()
    {
        return HL7;
    }
}
