/*
 * Checked exception for message parsing, building and validation failures, carrying a reason text
 * and optionally the underlying cause.
 */
package com.miveno.api.a2p.pdu;

public class A2PMessageException extends Exception 
{

	private static final long serialVersionUID = -3925344744579450756L;

	public A2PMessageException(String reason)
 	{
 		super(reason);
 	}
 	
 	public A2PMessageException(String reason, Throwable cause)
 	{
 		super(reason, cause);
 	}
 	
 	

}
