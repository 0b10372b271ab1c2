package org.mule.transport.t3270;

import org.mule.api.MuleMessage;
import org.mule.api.endpoint.InboundEndpoint;
import org.mule.transport.AbstractMessageRequester;

public class T3270MessageRequester  extends AbstractMessageRequester{

	public T3270MessageRequester(InboundEndpoint endpoint) {
		super(endpoint);
	}

	/**
	 * This always returns null, whatever the timeout.
	 */
	@Override
	protected MuleMessage doRequest(long timeout) throws Exception {
		return null;
	}
}
