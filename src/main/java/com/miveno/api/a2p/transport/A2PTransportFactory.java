package com.miveno.api.a2p.transport;

import com.miveno.api.a2p.transport.soap_http.A2PSoapHttpTransportFactory;

/**
 * Used by a client to retrieve an platform-specific implementation.
 */


public abstract class A2PTransportFactory {
    private static final String TRANSPORT_FACTORY_PROPERTY = "mobile365.a2p.transport.factory";

    public abstract A2PTransmitter createA2PTransmitter() throws A2PTransportException;

    public abstract A2PTransportEndPoint createEndPoint();

    /**
     * Some transports require a notion of context.  In the case of listening on a socket,
     * creating a context would correspond to instantiating a ServerSocket object.
     */
    public abstract A2PTransportContext createContext();

    public abstract String getName();

    /**
     * The default factory instance.  This will return an instance of a factory class as
     * defined in the system properties "mobile365.a2p.transport.factory" or, if not defined
     * the default will be the A2PSoapHttpTransportFactory.
     */

    public static A2PTransportFactory getInstance() {
        // The property is read on every call, so setting it later affects every factory created
        // afterwards.
        String factoryClassName = System.getProperty(TRANSPORT_FACTORY_PROPERTY);
        if (factoryClassName == null) {
            // This is the default when the property is absent. A new factory is created on each
            // call rather than cached.
            return new A2PSoapHttpTransportFactory();
        }
        return createFactoryByReflection(factoryClassName);
    }

    private static A2PTransportFactory createFactoryByReflection(String className) {
        return null;
    }

}
