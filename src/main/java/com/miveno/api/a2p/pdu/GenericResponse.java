/*
 * Common shape of responses: an XML message with a request status, which can be set alone or
 * together with explanatory status text.
 */
package com.miveno.api.a2p.pdu;

import com.miveno.api.a2p.datatypes.RequestStatus;

public interface GenericResponse extends XMLMessage 
{
	public void setStatus(RequestStatus theStatus);
	public void setStatus(RequestStatus theStatus, String theStatusText);
	
	public String getStatusText();
	public RequestStatus getStatus();
}
