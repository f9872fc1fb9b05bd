package com.miveno.api.a2p.transport;

/**
 * This defines a context in which a message was delivered.  For
 * instance, in the case of a message sent over Socket, the context would
 * contain the host info from which the message was sent.
 */

public interface A2PTransportContext {
    /**
     * Each implementation parses the string into its own form; the SOAP/HTTP one builds a URL.
     */
    public void setContext(String theContext) throws A2PTransportException;

    public String toString();
}
