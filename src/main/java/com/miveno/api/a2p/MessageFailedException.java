package com.miveno.api.a2p;

import com.miveno.api.a2p.datatypes.RequestStatus;
import com.miveno.api.a2p.pdu.A2PMessageFactory;
import com.miveno.api.a2p.pdu.ErrorResponse;

public class MessageFailedException extends Exception {

	static final long serialVersionUID = 6377831564074555136L;
	private ErrorResponse _response = null;

	/**
	 * Wraps an error response already received; every getter reads straight from it, so a null
	 * response makes them throw.
	 */
	protected MessageFailedException(ErrorResponse theResponse) {
		super();
		_response = theResponse;
	}

	public MessageFailedException(RequestStatus status) {
		// Builds a local generic error response so the getters behave as for a received one; no
		// detail text is given.
		_response = A2PMessageFactory.newInstance().createGenericErrorResponse();
		_response.setStatus(status);
		_response.setDetail(null);
	}

	/**
	 * Returns the detail which describes the failure (if available).
	 * 
	 * @return
	 */
	public String getDetail() {
		return _response.getDetail();
	}

	/**
	 * Returns the standardized status (failure) of this message.
	 * 
	 * @return
	 */
	public RequestStatus getStatus() {
		return _response.getStatus();
	}

	/**
	 * Returns the standardized status text (failure) of this message.
	 * 
	 * @return
	 */
	public String getStatusText() {
		return _response.getStatusText();
	}

}
