package org.mule.transport.t3270;

import org.mule.RequestContext;
import org.mule.api.MuleMessage;
import org.mule.api.endpoint.InboundEndpoint;
import org.mule.transport.AbstractMessageRequester;

public class T3270MessageRequester  extends AbstractMessageRequester{

	public T3270MessageRequester(InboundEndpoint endpoint) {
		super(endpoint);
	}

	/**
	 * Runs the endpoint's commands on a new connection, as a poll does, whatever the timeout, and
	 * returns their result.
	 */
	@Override
	protected MuleMessage doRequest(long timeout) throws Exception {
		T3270Connector t3270Connector = (T3270Connector) connector;
		T3270Connection con = t3270Connector.getConnection();
		con.setCommands(t3270Connector.parseCommands(t3270Connector.getCommands(endpoint), RequestContext.getEvent()));
		con.connect(endpoint);
		return createMuleMessage(con.getResult(), endpoint.getEncoding());
	}
}
