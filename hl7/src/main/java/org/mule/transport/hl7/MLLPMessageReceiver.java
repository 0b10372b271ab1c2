/*
 * Receives HL7 messages over TCP and acknowledges each one on the same connection. createWork
 * gives every accepted socket an MLLPWorker, whose getNextMessage reads through the inherited TCP
 * worker and writes the ACK before handing the message on.
 */
package org.mule.transport.hl7;

import java.io.IOException;
import java.net.Socket;

import javax.resource.spi.work.Work;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mule.api.construct.FlowConstruct;
import org.mule.api.endpoint.InboundEndpoint;
import org.mule.api.lifecycle.CreateException;
import org.mule.api.transport.Connector;
import org.mule.transport.AbstractMessageReceiver;
import org.mule.transport.hl7.model.HL7Message;
import org.mule.transport.tcp.TcpMessageReceiver;

public class MLLPMessageReceiver extends TcpMessageReceiver
{
    protected final Log logger = LogFactory.getLog(getClass());

    public MLLPMessageReceiver(final Connector connector, final FlowConstruct flowConstruct,
        final InboundEndpoint endpoint) throws CreateException
    {
        super(connector, flowConstruct, endpoint);
    }

    @Override
    protected Work createWork(final Socket socket) throws IOException
    {
        // Each accepted socket gets its own worker bound to this receiver.
        return new MLLPWorker(socket, this);
    }

    protected class MLLPWorker extends TcpWorker
    {
        public MLLPWorker(final Socket socket, final AbstractMessageReceiver receiver) throws IOException
        {
            super(socket, receiver);
        }

        @Override
        protected Object getNextMessage(final Object resource) throws Exception
        {
            // A null result means nothing was read, so no ACK is written and null is passed on.
            Object readMsg = super.getNextMessage(resource);
            if (readMsg != null)
            {
                // answer every received message with an ACK built from its first segment
                final HL7Message msg = (HL7Message)readMsg;
                // The cast requires the protocol to yield HL7Message objects. The ACK is sent
                // through the inherited protocol and dataOut before the message is returned. A
                // message with no segments makes get(0) throw.
                protocol.write(dataOut, msg.create(msg.createACK(msg.getSegments().get(0))));
            }
            return readMsg;
        }

    }

}
