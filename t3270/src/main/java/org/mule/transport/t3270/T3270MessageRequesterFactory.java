package org.mule.transport.t3270;

import org.mule.api.MuleException;
import org.mule.api.endpoint.InboundEndpoint;
import org.mule.api.transport.MessageRequester;
import org.mule.transport.AbstractMessageRequesterFactory;

public class T3270MessageRequesterFactory extends AbstractMessageRequesterFactory
{
    /**
     * Each call creates a separate requester bound to the given inbound endpoint.
     */
    public MessageRequester create(InboundEndpoint endpoint) throws MuleException {
        return new T3270MessageRequester(endpoint);
    }
}
