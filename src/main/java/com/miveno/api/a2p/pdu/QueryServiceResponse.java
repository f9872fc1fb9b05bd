/*
 * Service query answer holding a service id and the matching product details alongside the status.
 */
package com.miveno.api.a2p.pdu;

import com.miveno.api.a2p.datatypes.Product;

public interface QueryServiceResponse extends GenericResponse 
{
	public String getVASID();
	public void setVASID(String theVASID);
	public void setProductInformation(Product theProductInformation);
	public Product getProductInformation();
}
