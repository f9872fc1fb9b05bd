/*
 * SMS request with provider id, short code, subscriber number, sender value and message text; only
 * the provider id and short code setters may reject input with A2PMessageException.
 */
package com.miveno.api.a2p.pdu;

import com.miveno.api.a2p.datatypes.MDN;

public interface SmsMoRequest extends XMLMessage 
{

	public String getVASPID();
	public void setVASPID(String theVASPID)throws A2PMessageException;
	public String getShortCode();
	public void setShortCode(String theShortCode)throws A2PMessageException;	
	public MDN getSubscriberMdn();
	public void setSubscriberMdn(MDN theSubscriberMdn);
	public String getSenderSPI();
	public void setSenderSPI(String theSenderSPI);
	public String getTextMessage();
	public void setTextMessage(String theTextMessage);
}
