/*
 * Transport failure specific to SOAP over HTTP; its only constructor takes both a reason and a
 * cause.
 */
package com.miveno.api.a2p.transport.soap_http;

import com.miveno.api.a2p.transport.A2PTransportException;

public class SOAPoHTTPTransportException extends A2PTransportException {
    static final long serialVersionUID = -123456789L;

    public SOAPoHTTPTransportException(String reason, Throwable cause) {
        super(reason, cause);
    }
}
