package com.miveno.api.a2p.transport;

/**
 * A transport mechanism used to listen on (or receive) A2P request messages.
 */

public abstract class A2PReceiver {
    public abstract void setContext(A2PTransportContext theContext) throws A2PTransportException;

    public abstract void setProcessor(String theProcessor);

    /**
     * Failures to start or stop listening are reported as A2PTransportException.
     */
    public abstract void beginListening() throws A2PTransportException;

    public abstract void stopListening() throws A2PTransportException;
}
