/*
 * Holds a SOAP/HTTP target as a java.net.URL, parsed from a string and read by the transmitter
 * through getURL.
 */
package com.miveno.api.a2p.transport.soap_http;

import com.miveno.api.a2p.transport.A2PTransportEndPoint;
import com.miveno.api.a2p.transport.A2PTransportException;

import java.net.URL;

/**
 * An endpoint for a HTTP request - this is a URI.
 */


public class A2PSoapHttpTransportEndPoint implements A2PTransportEndPoint {
    private URL _url = null;

    public void setEndPointAsString(String url) throws A2PTransportException {
        try {
            // If parsing fails, the cause is dropped and _url keeps its earlier value.
            _url = new URL(url);
        } catch (Exception e) {
            throw new A2PTransportException("Invalid SOAP/HTTP transport endpoint.");
        }
    }

    /**
     * Returns null until a valid URL has been set.
     */
    public String getEndPointString() {
        if (_url == null) {
            return null;
        } else {
            return _url.toExternalForm();
        }
    }

    public URL getURL() {
        return _url;
    }
}
