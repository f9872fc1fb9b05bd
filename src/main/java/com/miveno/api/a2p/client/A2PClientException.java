/*
 * Exception that RequestClient throws to wrap unexpected send failures along with their cause.
 */
package com.miveno.api.a2p.client;

public class A2PClientException extends Exception {

	private static final long serialVersionUID = -1981924948537686173L;

	public A2PClientException(String reason, Throwable cause) {
		super(reason, cause);
	}
}
