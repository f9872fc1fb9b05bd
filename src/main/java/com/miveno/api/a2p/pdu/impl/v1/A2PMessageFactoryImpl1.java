/*
 * Version-one message factory, returned by A2PMessageFactory.newInstance when its factory system
 * property is unset. Each create method returns a new, empty Impl1 object of the matching request
 * or response type. No state is kept between calls, so every caller gets its own instance to fill
 * through setters or setXML.
 */
package com.miveno.api.a2p.pdu.impl.v1;

import com.miveno.api.a2p.pdu.A2PMessageFactory;
import com.miveno.api.a2p.pdu.ConfirmOrderRequest;
import com.miveno.api.a2p.pdu.ConfirmOrderResponse;
import com.miveno.api.a2p.pdu.ErrorResponse;
import com.miveno.api.a2p.pdu.PlaceOrderRequest;
import com.miveno.api.a2p.pdu.PlaceOrderResponse;
import com.miveno.api.a2p.pdu.QueryServiceRequest;
import com.miveno.api.a2p.pdu.QueryServiceResponse;
import com.miveno.api.a2p.pdu.SmsMoRequest;
import com.miveno.api.a2p.pdu.SmsMoResponse;
import com.miveno.api.a2p.pdu.SmsMtRequest;
import com.miveno.api.a2p.pdu.SmsMtResponse;

public class A2PMessageFactoryImpl1 extends A2PMessageFactory{

	public QueryServiceRequest createQueryServiceRequest()
	{
		return new QueryServiceRequestImpl1();
	}

	public QueryServiceResponse createQueryServiceResponse()
	{
		return new QueryServiceResponseImpl1();
	}

	public ConfirmOrderRequest createConfirmOrderRequest() 
	{
		return new ConfirmOrderRequestImpl1();
	}
	
	public ConfirmOrderResponse createConfirmOrderResponse() 
	{
		return new ConfirmOrderResponseImpl1();
	}

	public PlaceOrderResponse createPlaceOrderResponse()
	{
		return new PlaceOrderResponseImpl1();
	}
	
	public PlaceOrderRequest createPlaceOrderRequest()
	{
		return new PlaceOrderRequestImpl1();
	}
	
	public SmsMoResponse createSmsMoResponse()
	{
		return new SmsMoResponseImpl1();
	}

	public SmsMoRequest createSmsMoRequest()
	{
		return new SmsMoRequestImpl1();
	}
	
	public SmsMtResponse createSmsMtResponse()
	{
		return new SmsMtResponseImpl1();
	}

	public SmsMtRequest createSmsMtRequest()
	{
		return new SmsMtRequestImpl1();
	}

	public ErrorResponse createGenericErrorResponse()
	{
		return new ErrorResponseImpl1();
	}

	public String getName() 
	{
		// Reports the version-one namespace URI, the same constant ConfirmOrderRequestImpl1 uses
		// to check incoming root elements and to qualify the elements it writes.
		return NAMESPACEURI.VALUE;
	}
	
}
