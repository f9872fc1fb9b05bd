/*
 * Tests the A2P clients end to end over HTTP against servlets hosted on one ServletServer, which
 * is started once per class on a free loopback port. RecordingPlatform extends the platform
 * servlet and saves each request's Authorization header in a static field for the tests to read.
 * IndentedPlatform returns whatever fault text a test has placed in its static field. VaspServlet
 * answers place order, query service and SMS MO requests. The tests check statuses, texts and IDs
 * in responses, and check that a SOAP fault or a handler failure reaches the caller as a
 * MessageFailedException carrying the expected RequestStatus.
 */
package com.miveno.api.a2p.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.SOAPMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.miveno.api.a2p.MessageFailedException;
import com.miveno.api.a2p.datatypes.A2PDatatypeFactory;
import com.miveno.api.a2p.datatypes.RequestStatus;
import com.miveno.api.a2p.pdu.A2PMessageFactory;
import com.miveno.api.a2p.pdu.ConfirmOrderRequest;
import com.miveno.api.a2p.pdu.ConfirmOrderResponse;
import com.miveno.api.a2p.pdu.PlaceOrderRequest;
import com.miveno.api.a2p.pdu.PlaceOrderResponse;
import com.miveno.api.a2p.pdu.QueryServiceRequest;
import com.miveno.api.a2p.pdu.QueryServiceResponse;
import com.miveno.api.a2p.pdu.SmsMoRequest;
import com.miveno.api.a2p.pdu.SmsMoResponse;
import com.miveno.api.a2p.pdu.SmsMtRequest;
import com.miveno.api.a2p.pdu.SmsMtResponse;
import com.miveno.api.a2p.servlet.A2PSMSRequestServlet;
import com.miveno.api.server.ServletServer;

import standin.A2PPlatformStandInServlet;

/**
 * A2P clients sending to servlets hosted by ServletServer on loopback.
 */
public class A2PServletTest
{
	/**
	 * The factories are static so the servlet classes, which run in the same JVM as the tests,
	 * build their responses from them as well.
	 */
	private static final A2PMessageFactory pdus = A2PMessageFactory.newInstance();
	private static final A2PDatatypeFactory types = A2PDatatypeFactory.newInstance();
	private static ServletServer server;
	private static String base;

	/** Authorization header of the last request the platform got. */
	static String[] authorization;

	/**
	 * Records the header and then lets the platform answer as usual. Since all tests share one
	 * server, the field holds the header of the latest request, so it is read right after the
	 * send.
	 */
	public static class RecordingPlatform extends A2PPlatformStandInServlet
	{
		private static final long serialVersionUID = 1L;

		protected SOAPMessage processSOAPMessageRequest(SOAPMessage request)
		{
			// getHeader gives every value of the named MIME header, or null when the request had
			// none.
			authorization = request.getMimeHeaders().getHeader("Authorization");
			return super.processSOAPMessageRequest(request);
		}
	}

	/** A platform whose answer is the SOAP fault text in reply, laid out with indentation. */
	public static class IndentedPlatform extends HttpServlet
	{
		private static final long serialVersionUID = 1L;
		/**
		 * The reply is static because the container creates the servlet instance, so a test sets
		 * the reply text before sending.
		 */
		static String reply;

		protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException
		{
			// Answers with HTTP 500 and an XML body, the way a SOAP fault reply is sent.
			resp.setStatus(500);
			resp.setContentType("text/xml; charset=utf-8");
			resp.getWriter().write(reply);
		}
	}

	/** A SOAP envelope around the body, indented as a person would write it. */
	private static String indented(String body)
	{
		// The newlines and spaces put whitespace text nodes between the elements, and the client
		// has to pass over them when it reads the fault.
		return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"\n"
			+ "    xmlns:ns1=\"http://xml.miveno.com/specs/schema/A2P-1-0-0\">\n <soapenv:Body>\n  " + body
			+ "\n </soapenv:Body>\n</soapenv:Envelope>\n";
	}

	/** A VASP's servlet: orders for product SKU-0 fail with NO_PRODUCT_FOUND. */
	public static class VaspServlet extends A2PSMSRequestServlet
	{
		private static final long serialVersionUID = 1L;

		public PlaceOrderResponse onPlaceOrder(PlaceOrderRequest request) throws MessageFailedException
		{
			// Product SKU-0 is the failing case; handlerFailureComesBackAsFaultWithItsStatus
			// expects this status back from the client.
			if ("SKU-0".equals(request.getItem().getProduct().getProductId()))
				throw new MessageFailedException(RequestStatus.NO_PRODUCT_FOUND);
			PlaceOrderResponse response = pdus.createPlaceOrderResponse();
			response.setStatus(RequestStatus.SUCCESS);
			try
			{
				// The ID is built from the transaction ID, so "tx-1" becomes "order-for-tx-1". Any
				// exception while setting it is turned into SERVER_ERROR.
				response.setVASPOrderID("order-for-" + request.getTransactionId());
			} catch (Exception e)
			{
				throw new MessageFailedException(RequestStatus.SERVER_ERROR);
			}
			return response;
		}

		public QueryServiceResponse onQueryService(QueryServiceRequest request)
		{
			QueryServiceResponse response = pdus.createQueryServiceResponse();
			response.setStatus(RequestStatus.SUCCESS);
			// Uses only the first keyword, so the request needs at least one; "TONE" gives
			// "VAS-TONE".
			response.setVASID("VAS-" + request.getKeywords()[0]);
			response.setProductInformation(types.createProduct("SKU-1", "Ringtone", 1.5f));
			return response;
		}

		public SmsMoResponse onSmsMo(SmsMoRequest request)
		{
			SmsMoResponse response = pdus.createSmsMoResponse();
			// Echoes the text into the status text, so "STOP" comes back as "got STOP".
			response.setStatus(RequestStatus.SUCCESS, "got " + request.getTextMessage());
			return response;
		}
	}

	@BeforeClass
	public static void startServer() throws Exception
	{
		// Binding to port 0 lets the system pick a free port. The socket is closed before the
		// server binds that same port.
		ServerSocket socket = new ServerSocket(0);
		base = "http://127.0.0.1:" + socket.getLocalPort();
		socket.close();
		server = ServletServer.createServer(new URL(base));
		server.addServlet(RecordingPlatform.class.getName(), "/a2p", null);
		server.addServlet(VaspServlet.class.getName(), "/vasp", null);
		server.addServlet(IndentedPlatform.class.getName(), "/indented", null);
		server.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		server.shutdownServer();
	}

	/**
	 * Builds a complete SMS MT request that differs only in its text.
	 */
	private static SmsMtRequest smsMt(String text) throws Exception
	{
		SmsMtRequest sms = pdus.createSmsMtRequest();
		sms.setVASPID("VASP-1");
		sms.setShortCode("1234");
		sms.setSubscriberMdn(types.createMDN("+15550001"));
		sms.setTextMessage(text);
		return sms;
	}

	/**
	 * Builds a place order request for one unit of the given SKU with transaction ID tx-1.
	 */
	private static PlaceOrderRequest placeOrder(String sku) throws Exception
	{
		PlaceOrderRequest order = pdus.createPlaceOrderRequest();
		order.setVASPID("VASP-1");
		order.setVASID("VAS-1");
		order.setShortCode("1234");
		order.setSubscriberMdn(types.createMDN("+15550001"));
		order.setItem(types.createItem(types.createProduct(sku, "Ringtone", 1.5f), 1));
		order.setTransactionId("tx-1");
		return order;
	}

	@Test
	public void smsMtAndConfirmOrderAreAnsweredByThePlatform() throws Exception
	{
		VASPRequestClient client = new VASPRequestClient(base + "/a2p");
		SmsMtResponse sms = client.sendSmsMt(smsMt("hello"));
		assertSame(RequestStatus.SUCCESS, sms.getStatus());
		// The platform's status text includes the subscriber MDN from the request.
		assertEquals("Sent to +15550001", sms.getStatusText());

		ConfirmOrderRequest order = pdus.createConfirmOrderRequest();
		order.setVASPID("VASP-1");
		order.setVASID("VAS-1");
		order.setShortCode("1234");
		order.setSubscriberMdn(types.createMDN("+15550001"));
		order.setItem(types.createItem(types.createProduct("SKU-1", "Ringtone", 1.5f), 1));
		order.setBasicAuthenticate("user", "pw");
		ConfirmOrderResponse confirm = client.sendConfirmOrder(order);
		assertSame(RequestStatus.SUCCESS, confirm.getStatus());
		assertNotNull(confirm.getConfirmationID());
		// Checks that the Authorization header the platform received matches the expected Basic
		// value for the credentials set on the order.
		assertEquals("Basic dXNlcjpwdw==", authorization[0]);
	}

	@Test
	public void platformFaultIsRaisedAsMessageFailed() throws Exception
	{
		try
		{
			// A new char array of 161 elements is all '\0', and replacing those gives 161 'x'
			// characters, one past the 160-character limit named in the failure message.
			new VASPRequestClient(base + "/a2p").sendSmsMt(smsMt(new String(new char[161]).replace('\0', 'x')));
			fail("an SMS longer than 160 characters was sent");
		} catch (MessageFailedException e)
		{
			assertSame(RequestStatus.INVALID_REQUEST, e.getStatus());
		}
	}

	@Test
	public void servletAnswersPlaceOrderQueryServiceAndSmsMo() throws Exception
	{
		// RequestClient sends the platform-to-VASP requests, so it targets the VaspServlet at
		// /vasp.
		RequestClient client = new RequestClient(base + "/vasp");
		assertEquals("order-for-tx-1", client.sendPlaceOrder(placeOrder("SKU-1")).getVASPOrderID());

		QueryServiceRequest query = pdus.createQueryServiceRequest();
		query.setShortCode("1234");
		query.addKeyWord("TONE");
		QueryServiceResponse service = client.sendQueryService(query);
		assertEquals("VAS-TONE", service.getVASID());
		assertEquals("SKU-1", service.getProductInformation().getProductId());

		SmsMoRequest mo = pdus.createSmsMoRequest();
		mo.setVASPID("VASP-1");
		mo.setShortCode("1234");
		mo.setSubscriberMdn(types.createMDN("+15550001"));
		mo.setTextMessage("STOP");
		assertEquals("got STOP", client.sendSmsMo(mo).getStatusText());
	}

	@Test
	public void handlerFailureComesBackAsFaultWithItsStatus() throws Exception
	{
		try
		{
			// SKU-0 makes VaspServlet throw, and the servlet sends the failure back as a fault.
			new RequestClient(base + "/vasp").sendPlaceOrder(placeOrder("SKU-0"));
			fail("a failed order came back as success");
		} catch (MessageFailedException e)
		{
			assertSame(RequestStatus.NO_PRODUCT_FOUND, e.getStatus());
		}
	}

	@Test
	public void faultDetailWithErrorPduAfterAnotherElementIsRaised() throws Exception
	{
		// /indented ignores the request body, so an SMS MT is enough to get the prepared fault.
		VASPRequestClient client = new VASPRequestClient(base + "/indented");
		// Inside the detail element, a Trace element comes before ErrorRsp, so the client cannot
		// take the first child of detail as the error PDU.
		IndentedPlatform.reply = indented("<soapenv:Fault>\n   <faultcode>soapenv:Server</faultcode>\n"
			+ "   <faultstring>No product</faultstring>\n   <detail>\n    <ns1:Trace>t-1</ns1:Trace>\n"
			+ "    <ns1:ErrorRsp>\n     <ns1:Status>2605</ns1:Status>\n    </ns1:ErrorRsp>\n   </detail>\n"
			+ "  </soapenv:Fault>");
		try
		{
			client.sendSmsMt(smsMt("hello"));
			fail("a fault came back as success");
		} catch (MessageFailedException e)
		{
			// The status has to be the one read from the ErrorRsp inside the indented detail.
			assertSame(RequestStatus.NO_PRODUCT_FOUND, e.getStatus());
		}
	}
}
