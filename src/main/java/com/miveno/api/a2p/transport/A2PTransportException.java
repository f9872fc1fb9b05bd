package com.miveno.api.a2p.transport;

/**
 * Signals an exception during with a given A2PTransport implementation (e. g., class not found or property not set).
 */

public class A2PTransportException extends Exception {
    /**
     * Fixed so that serialized instances stay compatible as this class changes.
     */
    private static final long serialVersionUID = -566012269858209507L;

    public A2PTransportException(String reason) {
        super(reason);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace is not lost.
     */
    public A2PTransportException(String reason, Throwable cause) {
        super(reason, cause);
    }

}
