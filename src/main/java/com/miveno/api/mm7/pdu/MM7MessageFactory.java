/*
 * Abstract factory with one create method for each request and response PDU type. newInstance ties
 * callers to the V6_8_0 implementation, so every PDU they build comes from that version's classes.
 */
package com.miveno.api.mm7.pdu;

import com.miveno.api.mm7.pdu.impl.V6_8_0.MM7PduFactoryImplV6_8_0;

/**
 * Factory of message structure implementation classes for
 * MM7.
 * 
 *
 */
public abstract class MM7MessageFactory
{

	/**
	 * Requests and responses are paired by type, and MM7RequestClient casts each reply to the
	 * matching response type.
	 */
	public abstract MM7DeliverRequest createDeliverRequest();
	
	public abstract MM7DeliverResponse createDeliverResponse();
	
	public abstract MM7DeliveryReportRequest createDeliveryReportRequest();
	
	public abstract MM7DeliveryReportResponse createDeliveryReportResponse();
	
	public abstract MM7SubmitRequest createSubmitRequest();
	
	public abstract MM7SubmitResponse createSubmitResponse();

	/**
	 * The two error responses are what MM7RequestClient turns into ErrorResponseException.
	 */
	public abstract MM7VASPErrorResponse createVASPErrorResponse();
	
	public abstract MM7RSErrorResponse createRSErrorResponse();

	public abstract MM7ReadReplyRequest createReadReplyRequest();
	
	public abstract MM7ReadReplyResponse createReadReplyResponse();

	/**
	 * Every call returns a new V6_8_0 factory.
	 */
	public static MM7MessageFactory newInstance()
	{
		return new MM7PduFactoryImplV6_8_0();
	}

}
