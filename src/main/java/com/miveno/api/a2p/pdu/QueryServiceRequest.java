/*
 * Service query by short code and a list of keywords, which are added one at a time.
 */
package com.miveno.api.a2p.pdu;

public interface QueryServiceRequest extends XMLMessage 
{
	public String getShortCode();
	public String[] getKeywords();
	public void setShortCode(String shortcode)throws A2PMessageException;
	public void addKeyWord(String keyword)throws A2PMessageException;
}
