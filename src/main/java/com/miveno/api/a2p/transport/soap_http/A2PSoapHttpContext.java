package com.miveno.api.a2p.transport.soap_http;

import com.miveno.api.a2p.transport.A2PTransportContext;
import com.miveno.api.a2p.transport.A2PTransportException;

import java.net.URL;

/**
 * This currently sets a URL as the context.  There are really hosting concerns
 * about SOAP/HTTP from the perspective of the A2P mobile platform operator,
 * so they might want to set this at the servlet container (like TomCat).
 */

public class A2PSoapHttpContext implements A2PTransportContext {
    protected URL _context = null;

    /**
     * A malformed string raises A2PTransportException, and _context keeps its earlier value.
     */
    public void setContext(String theContext) throws A2PTransportException {
        try {
            _context = new URL(theContext);
        } catch (Exception e) {
            throw new A2PTransportException("Malformed context URL: " + theContext, e);
        }
    }

    public int getPort() throws A2PTransportException {
        if (_context == null) {
            throw new A2PTransportException("Context not set.");
        }
        // Returns -1 when the URL names no explicit port, as java.net.URL does.
        return _context.getPort();
    }

    public String getPath() throws A2PTransportException {
        if (_context == null) {
            throw new A2PTransportException("Context not set.");
        }
        return _context.getPath();
    }
}
