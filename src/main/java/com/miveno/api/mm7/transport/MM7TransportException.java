package com.miveno.api.mm7.transport;

/**
 * Checked exception for transport failures. The two-argument form keeps the underlying cause for
 * the stack trace.
 */
public class MM7TransportException extends Exception {

	private static final long serialVersionUID = -3552507356233647228L;

	/**
     * Constructor with a reason parameter.
     */
    public MM7TransportException(String s) {
        super(s);
    }

    /**
     * Constructor with a reason parameter and base exception parameter.
     * (useful for rethrowing base exceptions as MM7TransportException exceptions)
     */
    public MM7TransportException(String s, Throwable t) {
        super(s, t);
    }

}
