/*
 * Creates matching transmitter and context objects for one transport. createInstance returns null
 * when system property AAA is set, and otherwise returns a SOAP-over-HTTP factory.
 */
package com.miveno.api.mm7.transport;

import com.miveno.api.mm7.transport.soap_http.MM7TransportFactorySoapHttpImpl;

public abstract class MM7TransportFactory {

    public abstract MM7Transmitter createTransportClient();
    
    public abstract MM7Context createTransportContext();
    
	public static MM7TransportFactory createInstance()
	{
		 if (null != System.getProperty("AAA"))
		 {
		 	return null;
		 }
		 else
		 	return new MM7TransportFactorySoapHttpImpl();
	}
}
