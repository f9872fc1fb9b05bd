package com.miveno.api.a2p.client;

import com.miveno.api.a2p.MessageFailedException;
import com.miveno.api.a2p.pdu.ConfirmOrderRequest;
import com.miveno.api.a2p.pdu.ConfirmOrderResponse;
import com.miveno.api.a2p.pdu.SmsMtRequest;
import com.miveno.api.a2p.pdu.SmsMtResponse;
import com.miveno.api.a2p.transport.A2PTransportException;

/**
 * This is the composite port type for the Request Service interface.
 * 
 */
public class VASPRequestClient extends RequestClient {

	/**
	 * Constructs a new instance of the VASPRequestClient.
	 * 
	 * @param endpoint
	 *            - Specifies the transport and endpoint address.
	 * @throws A2PTransportException
	 *             - Returned if an error is generated while constructing the
	 *             transport layer.
	 */
	public VASPRequestClient(String endpoint) throws A2PTransportException {
		// All transport setup happens in RequestClient. Only confirm-order and SMS MT are made
		// public here; the other operations stay package-private.
		super(endpoint);

	}

	/**
	 * This operation enables a VASP to Confirm an Order placed by a subscriber.
	 * 
	 * @param theRequest
	 *            The Confirm Request structure.
	 * @return The Confirm (confirmation code) Response.
	 */
	public ConfirmOrderResponse sendConfirmOrder(ConfirmOrderRequest theRequest) throws MessageFailedException,
			A2PClientException {
		// Widens access only. A null request is not rejected here and reaches the transmitter.
		return super.sendConfirmOrder(theRequest);
	}

	/**
	 * This operation enables a VASP to send a mobile-terminated SMS.
	 * 
	 * @param theRequest
	 *            The SMS MT Request structure.
	 * @return The SMS MT Response.
	 */
	public SmsMtResponse sendSmsMt(SmsMtRequest theRequest) throws MessageFailedException, A2PClientException {
		// Widens access only. A null request fails with INVALID_REQUEST before sending.
		return super.sendSmsMt(theRequest);
	}

}
