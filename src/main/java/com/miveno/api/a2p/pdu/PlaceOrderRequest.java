/*
 * Declares a place-order request with ids, short code, subscriber and originator numbers, device
 * profile, one item and a transaction id, all exchanged as XML.
 */
package com.miveno.api.a2p.pdu;

import com.miveno.api.a2p.datatypes.Item;
import com.miveno.api.a2p.datatypes.MDN;

public interface PlaceOrderRequest extends XMLMessage 
{
	public String getVASPID();
	
	public String getVASID();
	
	public String getShortCode();
	
	public MDN getSubscriberMdn();

	public String getUAProf();
	
	public Item getItem();
	
	public String getTransactionId();
	
	public MDN getOriginatorMdn();
	
	public void setVASPID(String theVASPID) throws A2PMessageException;
	
	public void setVASID(String theVASID)throws A2PMessageException;
	
	public void setShortCode(String theShortCode)throws A2PMessageException;
	
	public void setSubscriberMdn(MDN theSubscriberMdn)throws A2PMessageException;

	/**
	 * Among the setters, only the originator, profile and transaction id ones declare no
	 * A2PMessageException, so implementations cannot reject those values with that checked
	 * exception.
	 */
	public void setOriginatorMdn(MDN theOriginatorMdn);
	public void setUAProf(String theUAProf);
	
	public void setItem(Item theItem)throws A2PMessageException;
	
	public void setTransactionId(String theTransactionId);


	
}
