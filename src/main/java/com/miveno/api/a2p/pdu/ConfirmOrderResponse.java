/*
 * Confirm-order response that adds reading a confirmation id and writing a transaction id.
 */
package com.miveno.api.a2p.pdu;

public interface ConfirmOrderResponse extends GenericResponse
{
	public String getConfirmationID();
	public void setTransactionID(String theTransactionID);
}
