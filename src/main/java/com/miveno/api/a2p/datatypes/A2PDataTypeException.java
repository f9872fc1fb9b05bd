/*
 * Exception raised when a data-type value is rejected, as by MDN.setMDN or createMDN; callers can
 * catch it as A2PMessageException.
 */
package com.miveno.api.a2p.datatypes;

import com.miveno.api.a2p.pdu.A2PMessageException;

public class A2PDataTypeException extends A2PMessageException {
	static final long serialVersionUID = -1724544933154230108L;

	public A2PDataTypeException(String reason) {
		super(reason);
	}

	public A2PDataTypeException(String reason, Throwable cause) {
		super(reason, cause);
	}

}
