/*
 * Supplies the SOAP/HTTP transmitter, endpoint and context; A2PTransportFactory.getInstance
 * returns this factory when the factory system property is unset.
 */
package com.miveno.api.a2p.transport.soap_http;

import com.miveno.api.a2p.transport.A2PTransmitter;
import com.miveno.api.a2p.transport.A2PTransportContext;
import com.miveno.api.a2p.transport.A2PTransportEndPoint;
import com.miveno.api.a2p.transport.A2PTransportException;
import com.miveno.api.a2p.transport.A2PTransportFactory;

/**
 * Constructs instances that classes for interacting with the mobile365
 * platform via SOAP over HTTP.
 */


public class A2PSoapHttpTransportFactory extends A2PTransportFactory {

    public A2PSoapHttpTransportFactory() {
    }

    public A2PTransmitter createA2PTransmitter() throws A2PTransportException {
        // Each call builds a new transmitter with its own SOAP connection, and throws
        // A2PTransportException when SOAP setup fails.
        return new A2PSoapHttpTransmitter();
    }

    /**
     * The endpoint starts with no URL and needs setEndPointAsString before the transmitter uses
     * it.
     */
    public A2PTransportEndPoint createEndPoint() {
        return new A2PSoapHttpTransportEndPoint();
    }

    public String getName() {
        return "Application To Provider Transport Factory using Soap Over HTTP";
    }

    public A2PTransportContext createContext() {
        return new A2PSoapHttpContext();
    }
}
