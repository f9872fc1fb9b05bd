/*
 * Supplies the SOAP-over-HTTP transport: each call returns a new SOAPHttpTransmitter or
 * MM7SoapHttpTransportContext, so callers must configure every transmitter with setEndPoint
 * themselves.
 */
package com.miveno.api.mm7.transport.soap_http;

import com.miveno.api.mm7.transport.MM7Context;
import com.miveno.api.mm7.transport.MM7Transmitter;
import com.miveno.api.mm7.transport.MM7TransportFactory;

public class MM7TransportFactorySoapHttpImpl extends MM7TransportFactory {

	public MM7Transmitter createTransportClient() {
		return new SOAPHttpTransmitter();
	}
		
    public MM7Context createTransportContext()
    {
        return new MM7SoapHttpTransportContext();
    }

}
