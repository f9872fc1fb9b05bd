package com.miveno.api.mm7.pdu;

/**
 *
 * Abstract class defining the contents of an MM7 RS Error Response Message.
 * 
 *
 */
public abstract class MM7RSErrorResponse extends MM7Response
{
}
