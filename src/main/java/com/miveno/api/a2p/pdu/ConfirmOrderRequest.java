/*
 * Declares the fields of a confirm-order request: provider and service ids, short code, subscriber
 * and originator numbers, device profile and one item, plus a Basic authentication value kept
 * apart from the XML.
 */
package com.miveno.api.a2p.pdu;

import com.miveno.api.a2p.datatypes.Item;
import com.miveno.api.a2p.datatypes.MDN;

public interface ConfirmOrderRequest extends XMLMessage 
{
	public String getVASPID();
	
	public String getVASID();
	
	public String getShortCode();
	
	public MDN getSubscriberMdn();

	public String getUAProf();
	
	public Item getItem();
	
	public MDN getOriginatorMdn();
	
	public void setVASPID(String theVASPID);
	public void setVASID(String theVASID);
	public void setShortCode(String theShortCode);
	public void setUAProf(String theUAProf);
	public void setSubscriberMdn(MDN theSubscriberMdn);	
	public void setItem(Item theItem);
	public void setOriginatorMdn(MDN theOriginatorMdn);
	
	public void setBasicAuthenticate(String username, String password);
	public String getAuthenticateValue();
}
