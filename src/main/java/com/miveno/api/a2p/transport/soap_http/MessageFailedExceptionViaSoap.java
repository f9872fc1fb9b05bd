/*
 * Carries a platform failure reported over SOAP, built from an ErrorResponse or a RequestStatus.
 */
package com.miveno.api.a2p.transport.soap_http;

import com.miveno.api.a2p.MessageFailedException;
import com.miveno.api.a2p.datatypes.RequestStatus;
import com.miveno.api.a2p.pdu.ErrorResponse;

public class MessageFailedExceptionViaSoap extends MessageFailedException {
    private static final long serialVersionUID = -2639516084902234167L;

    /**
     * Package-private, so it is used only within the soap_http package, where the transmitter
     * raises it when a fault detail element matches the error response root name.
     */
    MessageFailedExceptionViaSoap(ErrorResponse theResponse) {
        super(theResponse);
    }

    public MessageFailedExceptionViaSoap(RequestStatus theStatus) {
        super(theStatus);
    }
}
