/*
 * Sends A2P request PDUs through a transmitter built by the configured transport factory and
 * returns a response of the matching type. The constructor gets the factory, creates a transmitter
 * and an endpoint, applies the endpoint string and attaches it, then gets a message factory. Each
 * send method creates an empty response from that factory, passes it with the request to sendPdu,
 * and returns it. A MessageFailedException from the transmitter passes through unchanged, and any
 * other exception is wrapped in A2PClientException. The class is package-private, so callers reach
 * its protected send methods through subclasses such as VASPRequestClient.
 */
package com.miveno.api.a2p.client;

import com.miveno.api.a2p.MessageFailedException;
import com.miveno.api.a2p.datatypes.RequestStatus;
import com.miveno.api.a2p.pdu.A2PMessageFactory;
import com.miveno.api.a2p.pdu.ConfirmOrderRequest;
import com.miveno.api.a2p.pdu.ConfirmOrderResponse;
import com.miveno.api.a2p.pdu.PlaceOrderRequest;
import com.miveno.api.a2p.pdu.PlaceOrderResponse;
import com.miveno.api.a2p.pdu.QueryServiceRequest;
import com.miveno.api.a2p.pdu.QueryServiceResponse;
import com.miveno.api.a2p.pdu.SmsMoRequest;
import com.miveno.api.a2p.pdu.SmsMoResponse;
import com.miveno.api.a2p.pdu.SmsMtRequest;
import com.miveno.api.a2p.pdu.SmsMtResponse;
import com.miveno.api.a2p.transport.A2PTransmitter;
import com.miveno.api.a2p.transport.A2PTransportEndPoint;
import com.miveno.api.a2p.transport.A2PTransportException;
import com.miveno.api.a2p.transport.A2PTransportFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class RequestClient {

	/**
	 * This is the composite port type for the Request Service interface
	 */

	private A2PTransmitter _theTransmitter = null;
	/**
	 * Both fields are set once in the constructor and then shared by every send method.
	 */
	private A2PMessageFactory _msgFactory = null;

	protected final Log _log = LogFactory.getLog(RequestClient.class);

	/**
	 * Constructs a new instance of the RequestClient.
	 * 
	 * @param theEndpoint
	 * @throws A2PTransportException
	 *             - Returned if an error is generated while constructing the
	 *             transport layer.
	 */

	public RequestClient(String theEndpoint) throws A2PTransportException {

		A2PTransportFactory factory = A2PTransportFactory.getInstance();
		_log.info("Using " + factory.getName() + " for transport construction.");

		_theTransmitter = factory.createA2PTransmitter();
		A2PTransportEndPoint ep = factory.createEndPoint();

		// The string is applied to the endpoint before the endpoint is attached, so the
		// transmitter never holds an unconfigured endpoint.
		ep.setEndPointAsString(theEndpoint);

		_theTransmitter.setEndPoint(ep);
		_msgFactory = A2PMessageFactory.newInstance();
	}

	protected SmsMtResponse sendSmsMt(SmsMtRequest theRequest) throws MessageFailedException, A2PClientException {
		// A null request is rejected before the transport is used, with status INVALID_REQUEST
		// (code 2600) rather than a client exception.
		if (theRequest == null) {
			throw new MessageFailedException(RequestStatus.INVALID_REQUEST);
		}

		SmsMtResponse theResponse = _msgFactory.createSmsMtResponse();
		try {
			_theTransmitter.sendPdu(theRequest, theResponse);
		} catch (MessageFailedException mfx) {
			throw mfx;
		} catch (Exception ex) {
			throw new A2PClientException("Message failed!", ex);
		}

		return theResponse;

	}

	/**
	 * Follows the same null check, fill and error mapping as sendSmsMt, for mobile-originated SMS.
	 */
	protected SmsMoResponse sendSmsMo(SmsMoRequest theRequest) throws MessageFailedException, A2PClientException {
		if (theRequest == null) {
			throw new MessageFailedException(RequestStatus.INVALID_REQUEST);
		}

		SmsMoResponse theResponse = _msgFactory.createSmsMoResponse();
		try {
			_theTransmitter.sendPdu(theRequest, theResponse);
		} catch (MessageFailedException mfx) {
			throw mfx;
		} catch (Exception ex) {
			throw new A2PClientException("Message failed!", ex);
		}

		return theResponse;

	}

	protected PlaceOrderResponse sendPlaceOrder(PlaceOrderRequest theRequest) throws MessageFailedException,
			A2PClientException {
		if (theRequest == null) {
			throw new MessageFailedException(RequestStatus.INVALID_REQUEST);
		}

		// The order response object is created before sending, so the transmitter always receives
		// a non-null target.
		PlaceOrderResponse theResponse = _msgFactory.createPlaceOrderResponse();
		try {
			_theTransmitter.sendPdu(theRequest, theResponse);
		} catch (MessageFailedException mfx) {
			throw mfx;
		} catch (Exception ex) {
			throw new A2PClientException("Message failed!", ex);
		}
		return theResponse;
	}

	protected QueryServiceResponse sendQueryService(QueryServiceRequest theRequest) throws MessageFailedException,
			A2PClientException {
		if (theRequest == null) {
			throw new MessageFailedException(RequestStatus.INVALID_REQUEST);
		}

		QueryServiceResponse theResponse = _msgFactory.createQueryServiceResponse();
		try {
			_theTransmitter.sendPdu(theRequest, theResponse);
		} catch (MessageFailedException mfx) {
			throw mfx;
		} catch (Exception ex) {
			throw new A2PClientException("Message failed!", ex);
		}
		return theResponse;
	}

	/**
	 * This method has no null check, so any request, null included, goes straight to sendPdu.
	 */
	protected ConfirmOrderResponse sendConfirmOrder(ConfirmOrderRequest theRequest) throws MessageFailedException,
			A2PClientException {
		ConfirmOrderResponse theResponse = _msgFactory.createConfirmOrderResponse();
		try {
			_theTransmitter.sendPdu(theRequest, theResponse);
		} catch (MessageFailedException mfx) {
			throw mfx;
		} catch (Exception ex) {
			throw new A2PClientException("Message failed!", ex);
		}
		return theResponse;
	}

}
