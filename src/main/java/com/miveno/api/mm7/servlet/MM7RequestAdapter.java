package com.miveno.api.mm7.servlet;

import com.miveno.api.mm7.pdu.MM7DeliverRequest;
import com.miveno.api.mm7.pdu.MM7DeliverResponse;
import com.miveno.api.mm7.pdu.MM7DeliveryReportRequest;
import com.miveno.api.mm7.pdu.MM7DeliveryReportResponse;
import com.miveno.api.mm7.pdu.MM7ReadReplyRequest;
import com.miveno.api.mm7.pdu.MM7ReadReplyResponse;
import com.miveno.api.mm7.processor.MM7ProcessorException;

/**
 * <p>Title: MM7RequestAdapter</p>
 * <p>Description: Interface which allows for a great deal of flexible
 * and runtime manipulation between a JAMS container management system
 * and MM7Request objects.</p>
 *
 */

public interface MM7RequestAdapter
{
	/**
	 * Each handler gets one parsed request type and returns its response. Throwing
	 * MM7ProcessorException sends a VASP error response carrying that exception's status code and
	 * text.
	 */
	public MM7DeliveryReportResponse onDeliveryReport(MM7DeliveryReportRequest req) throws MM7ProcessorException;

	public MM7DeliverResponse onDeliver(MM7DeliverRequest req) throws MM7ProcessorException;

	public MM7ReadReplyResponse onReadReply(MM7ReadReplyRequest req) throws MM7ProcessorException;
}
