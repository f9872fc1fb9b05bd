/*
 * Receives MM7 requests in a servlet and sends each one to a handler chosen by its runtime type:
 * delivery report, deliver, read reply or submit. Subclasses override the on* handlers they
 * support. A handler they leave alone, any other request type, or a null request ends in
 * MM7ProcessorException with SERVER_ERROR. Each handler's return value goes back unchanged as the
 * response.
 */
package com.miveno.api.mm7.servlet;

import com.miveno.api.mm7.pdu.MM7DeliverRequest;
import com.miveno.api.mm7.pdu.MM7DeliverResponse;
import com.miveno.api.mm7.pdu.MM7DeliveryReportRequest;
import com.miveno.api.mm7.pdu.MM7DeliveryReportResponse;
import com.miveno.api.mm7.pdu.MM7ReadReplyRequest;
import com.miveno.api.mm7.pdu.MM7ReadReplyResponse;
import com.miveno.api.mm7.pdu.MM7Request;
import com.miveno.api.mm7.pdu.MM7Response;
import com.miveno.api.mm7.pdu.MM7SubmitRequest;
import com.miveno.api.mm7.pdu.MM7SubmitResponse;
import com.miveno.api.mm7.pdu.datatypes.StatusCode;
import com.miveno.api.mm7.processor.MM7ProcessorException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class MM7RequestServlet extends MM7BaseRequestServlet {

	static final long serialVersionUID = 8628400889200011604L;

	/**
	 * Not static, so each servlet instance holds its own reference. The category is always this
	 * class's name, even when a subclass is logging.
	 */
	protected Log _log = LogFactory.getLog(MM7RequestServlet.class);

	public MM7RequestServlet() {
		super();
	}

	/**
	 * Handles a delivery report; subclasses override this. The default rejects the request.
	 */
	public MM7DeliveryReportResponse onDeliveryReport(
			MM7DeliveryReportRequest mmsRequest) throws MM7ProcessorException {
		throw new MM7ProcessorException(StatusCode.SERVER_ERROR);
	}

	/**
	 * Handles a deliver request; subclasses override this. The default rejects the request.
	 */
	public MM7DeliverResponse onDeliver(
			MM7DeliverRequest mmsRequest) throws MM7ProcessorException {
		throw new MM7ProcessorException(StatusCode.SERVER_ERROR);
	}
	
	/**
	 * Handles a read-reply request; like the other hooks, the default rejects it with SERVER_ERROR
	 * unless a subclass overrides it.
	 */
	public MM7ReadReplyResponse onReadReply(
			MM7ReadReplyRequest mmsRequest) throws MM7ProcessorException {
		throw new MM7ProcessorException(StatusCode.SERVER_ERROR);
	}
	
	/**
	 * Handles a submit request; subclasses override this. The default rejects the request.
	 */
	public MM7SubmitResponse onSubmit(
			MM7SubmitRequest mmsRequest) throws MM7ProcessorException {
		throw new MM7ProcessorException(StatusCode.SERVER_ERROR);
	}
	

	/**
	 * Only delegates to the base class; an override here must keep that call, or the base
	 * servlet's init never runs.
	 */
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	/**
	 * Picks the handler with an instanceof chain in which the first matching branch wins, so if
	 * one request class extended another, the order of the checks would decide which handler runs.
	 * Handler exceptions reach the caller as thrown.
	 */
	protected MM7Response getResponseToMM7Request(MM7Request req)
			throws MM7ProcessorException {

		_log.info("Processing request ... ");

		try {
			// A null request is logged and rejected here rather than being treated as an unknown
			// type.
			if (req == null) {
				_log.error("Can not generate a response from a null request.");
				throw new MM7ProcessorException(StatusCode.SERVER_ERROR);
			}

			if (req instanceof MM7DeliveryReportRequest) {
				_log.info("treating request as a DeliveryReportRequest.");
				return onDeliveryReport((MM7DeliveryReportRequest) req);
			} else if (req instanceof MM7DeliverRequest) {
				_log.info("treating request as a DeliverRequest.");
				return onDeliver((MM7DeliverRequest) req);
			} else if (req instanceof MM7ReadReplyRequest) {
				_log.info("treating request as a ReadReplyRequest.");
				return onReadReply((MM7ReadReplyRequest) req);
			} else if (req instanceof MM7SubmitRequest) {
				_log.info("treating request as a SubmitRequest");
				return onSubmit((MM7SubmitRequest) req);
			} else {
				// no handler found for type of Request, reject it.
				throw new MM7ProcessorException(StatusCode.SERVER_ERROR);
			}

		} catch (MM7ProcessorException mrpe) {
			throw mrpe;
		}

	}

}
