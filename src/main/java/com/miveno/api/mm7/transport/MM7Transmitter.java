package com.miveno.api.mm7.transport;

import com.miveno.api.mm7.pdu.MM7Request;
import com.miveno.api.mm7.pdu.MM7Response;

/**
 * Client side of an MM7 transport. setEndPoint must succeed before sendRequest, and ready()
 * reports whether it has.
 */
public interface MM7Transmitter {

	// set the remote endpoint
	public void setEndPoint(String hostURL) throws MM7TransportException;
	
	// true if set endpoint has already succeeded
	public boolean ready() throws MM7TransportException;
	
    // send an MM7 request to the endpoint, wait for and return the response.
    public MM7Response sendRequest(MM7Request mmRequest) throws MM7TransportException;
}
