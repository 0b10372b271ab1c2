/*
 * Creates a new T3270MessageDispatcher for each outbound endpoint it is asked for.
 */
package org.mule.transport.t3270;

import org.mule.api.MuleException;
import org.mule.api.endpoint.OutboundEndpoint;
import org.mule.api.transport.MessageDispatcher;
import org.mule.transport.AbstractMessageDispatcherFactory;

public class T3270MessageDispatcherFactory extends AbstractMessageDispatcherFactory
{

    public MessageDispatcher create(OutboundEndpoint endpoint) throws MuleException
    {

        return new T3270MessageDispatcher(endpoint);
    }

}
