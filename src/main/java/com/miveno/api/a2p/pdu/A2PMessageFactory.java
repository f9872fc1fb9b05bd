package com.miveno.api.a2p.pdu;

import com.miveno.api.a2p.pdu.impl.v1.A2PMessageFactoryImpl1;

/**
 * Abstract factory for A2P message PDUs. Obtain an instance through newInstance.
 */
public abstract class A2PMessageFactory 
{
	private static final String A2PFACTORY_SYSTEM_PROPERTY = "mobile365.a2p.factory";
	
	public abstract QueryServiceRequest createQueryServiceRequest();
	public abstract QueryServiceResponse createQueryServiceResponse();

	public abstract ConfirmOrderRequest createConfirmOrderRequest();
	public abstract ConfirmOrderResponse createConfirmOrderResponse();
	
	public abstract PlaceOrderRequest createPlaceOrderRequest();
	public abstract PlaceOrderResponse createPlaceOrderResponse();

	public abstract SmsMtResponse createSmsMtResponse();
	public abstract SmsMtRequest createSmsMtRequest();
	
	public abstract SmsMoResponse createSmsMoResponse();
	public abstract SmsMoRequest createSmsMoRequest();
	
	/**
	 * Identifies the protocol version. The v1 factory returns its schema namespace URI.
	 */
	public abstract String getName();
	
	public abstract ErrorResponse createGenericErrorResponse();
	
	/**
	 * With A2PFACTORY_SYSTEM_PROPERTY unset, this returns a new A2PMessageFactoryImpl1 on every
	 * call. No instance is cached.
	 */
	public static A2PMessageFactory newInstance()
	{
		String factoryClassName = System.getProperty(A2PFACTORY_SYSTEM_PROPERTY);
		if(factoryClassName == null)
		{
			return new A2PMessageFactoryImpl1();
		}
		else
		{
			//TODO: In this case the user has specified a different factory for parsing the XML. 
			//Should use java reflection to put that class into use.
			return null;
		}
	}
}
