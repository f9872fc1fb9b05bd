/*
 * Generic response that carries an extra free-text detail next to its status.
 */
package com.miveno.api.a2p.pdu;

public interface ErrorResponse extends GenericResponse 
{
	public void setDetail(String theDetail);
	public String getDetail();
}
