/*
 * Place-order response carrying the provider's order id; its setter may reject a value.
 */
package com.miveno.api.a2p.pdu;

public interface PlaceOrderResponse extends GenericResponse
{
	public String getVASPOrderID();
	public void setVASPOrderID(String theVASPOrderID)throws A2PMessageException;
}
