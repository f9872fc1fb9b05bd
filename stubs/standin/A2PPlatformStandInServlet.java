/*
 * Stand-in for the A2P platform, which can't be had here. It is an A2PRequestServlet that also
 * accepts what a VASP sends to the platform, SmsMtReq and ConfirmOrderReq: an SMS MT is answered
 * with SmsMtRsp, or refused with INVALID_REQUEST when its text does not fit in one SMS of 160
 * characters (a request with no text at all is refused while it is parsed); a confirm order is
 * answered with ConfirmOrderRsp carrying a new confirmation id. Place order and query service go
 * from the platform to a VASP, so this stand-in refuses them. Host it with ServletServer.
 */
package standin;

import java.util.UUID;

import com.miveno.api.a2p.MessageFailedException;
import com.miveno.api.a2p.datatypes.RequestStatus;
import com.miveno.api.a2p.pdu.A2PMessageFactory;
import com.miveno.api.a2p.pdu.ConfirmOrderRequest;
import com.miveno.api.a2p.pdu.ConfirmOrderResponse;
import com.miveno.api.a2p.pdu.GenericResponse;
import com.miveno.api.a2p.pdu.PlaceOrderRequest;
import com.miveno.api.a2p.pdu.PlaceOrderResponse;
import com.miveno.api.a2p.pdu.QueryServiceRequest;
import com.miveno.api.a2p.pdu.QueryServiceResponse;
import com.miveno.api.a2p.pdu.SmsMtRequest;
import com.miveno.api.a2p.pdu.SmsMtResponse;
import com.miveno.api.a2p.pdu.XMLMessage;
import com.miveno.api.a2p.servlet.A2PRequestServlet;

public class A2PPlatformStandInServlet extends A2PRequestServlet
{
	private static final long serialVersionUID = 1L;

	private static final int MAX_SMS_LENGTH = 160;

	protected GenericResponse getResponseToA2PRequest(XMLMessage req) throws MessageFailedException
	{
		A2PMessageFactory factory = A2PMessageFactory.newInstance();
		if (req instanceof SmsMtRequest)
		{
			SmsMtRequest sms = (SmsMtRequest) req;
			if (sms.getTextMessage().length() > MAX_SMS_LENGTH)
				throw new MessageFailedException(RequestStatus.INVALID_REQUEST);
			SmsMtResponse response = factory.createSmsMtResponse();
			response.setStatus(RequestStatus.SUCCESS, "Sent to " + sms.getSubscriberMdn());
			return response;
		}
		if (req instanceof ConfirmOrderRequest)
		{
			ConfirmOrderResponse response = factory.createConfirmOrderResponse();
			response.setStatus(RequestStatus.SUCCESS);
			response.setTransactionID(UUID.randomUUID().toString());
			return response;
		}
		return super.getResponseToA2PRequest(req);
	}

	public PlaceOrderResponse onPlaceOrder(PlaceOrderRequest request) throws MessageFailedException
	{
		throw new MessageFailedException(RequestStatus.UNSUPPORTED_MESSGAGE_TYPE);
	}

	public QueryServiceResponse onQueryService(QueryServiceRequest request) throws MessageFailedException
	{
		throw new MessageFailedException(RequestStatus.UNSUPPORTED_MESSGAGE_TYPE);
	}
}
