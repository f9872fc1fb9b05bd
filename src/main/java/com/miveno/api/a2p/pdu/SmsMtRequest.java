/*
 * SMS request with provider and service ids, short code, subscriber number and message text; only
 * the provider id and short code setters may reject input.
 */
package com.miveno.api.a2p.pdu;

import com.miveno.api.a2p.datatypes.MDN;

public interface SmsMtRequest extends XMLMessage 
{

	public String getVASPID();
	public void setVASPID(String theVASPID)throws A2PMessageException;
	public String getVASID();
	public void setVASID(String theVASID);
	public String getShortCode();
	public void setShortCode(String theShortCode)throws A2PMessageException;	
	public MDN getSubscriberMdn();
	public void setSubscriberMdn(MDN theSubscriberMdn);
	public String getTextMessage();
	public void setTextMessage(String theTextMessage);
}
