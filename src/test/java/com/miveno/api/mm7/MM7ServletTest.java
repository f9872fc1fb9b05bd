/*
 * Runs MM7 clients against servlets hosted in one ServletServer on a loopback port chosen when the
 * class starts, and checks what travels in both directions. startServer mounts four paths: /mmsc
 * served by MMSCStandInServlet, /vasp served by the nested VaspServlet, and /adapter and
 * /unregistered both served by MM7RequestByAdapterServlet, with an Adapter registered only for
 * /adapter. VaspServlet records the last request and Authorization header in static fields, which
 * a test reads after its call returns, so each check relies on the preceding call being the one
 * that set them. Requests come from the submit, deliver and report helpers and are sent either
 * through MM7RequestClient or as hand-built SOAP by callRaw.
 */
package com.miveno.api.mm7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Calendar;

import javax.activation.DataHandler;
import javax.mail.internet.MimeBodyPart;
import javax.mail.util.ByteArrayDataSource;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.miveno.api.mm7.client.ErrorResponseException;
import com.miveno.api.mm7.client.MM7RequestClient;
import com.miveno.api.mm7.pdu.MM7DeliverRequest;
import com.miveno.api.mm7.pdu.MM7DeliverResponse;
import com.miveno.api.mm7.pdu.MM7DeliveryReportRequest;
import com.miveno.api.mm7.pdu.MM7DeliveryReportResponse;
import com.miveno.api.mm7.pdu.MM7MessageFactory;
import com.miveno.api.mm7.pdu.MM7ReadReplyRequest;
import com.miveno.api.mm7.pdu.MM7ReadReplyResponse;
import com.miveno.api.mm7.pdu.MM7Request;
import com.miveno.api.mm7.pdu.MM7SubmitRequest;
import com.miveno.api.mm7.pdu.MM7SubmitResponse;
import com.miveno.api.mm7.pdu.datatypes.AddressType;
import com.miveno.api.mm7.pdu.datatypes.DeliveryStatus;
import com.miveno.api.mm7.pdu.datatypes.MM7DataTypeFactory;
import com.miveno.api.mm7.pdu.datatypes.RecipientType;
import com.miveno.api.mm7.pdu.datatypes.StatusCode;
import com.miveno.api.mm7.processor.MM7ProcessorException;
import com.miveno.api.mm7.servlet.MM7RequestAdapter;
import com.miveno.api.mm7.servlet.MM7RequestByAdapterServlet;
import com.miveno.api.mm7.servlet.MM7RequestServlet;
import com.miveno.api.server.ServletServer;

/**
 * MM7 clients sending to servlets hosted by ServletServer on loopback.
 */
public class MM7ServletTest
{
	/**
	 * Shared by the test code and the nested handlers, which create their responses from it.
	 */
	private static final MM7MessageFactory pdus = MM7MessageFactory.newInstance();
	private static final MM7DataTypeFactory types = MM7DataTypeFactory.newInstance();
	/**
	 * Set up by startServer and shut down by stopServer; base is the loopback URL prefix that
	 * every client and raw call appends its path to.
	 */
	private static ServletServer server;
	private static String base;

	/** The last request a VaspServlet handler got, and its HTTP Authorization header. */
	static MM7Request received;
	static String authorization;

	/** A VASP's servlet: answers deliver, read reply and delivery report, and submits unless their subject is "fail". */
	public static class VaspServlet extends MM7RequestServlet
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Captures the header first, then lets MM7RequestServlet read the body and call the
		 * matching on* method below, so authorization is already set when a handler runs.
		 */
		protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
		{
			authorization = req.getHeader("Authorization");
			super.doPost(req, resp);
		}

		public MM7SubmitResponse onSubmit(MM7SubmitRequest req) throws MM7ProcessorException
		{
			received = req;
			// A subject of "fail" becomes an MM7 error; the client raises MESSAGE_REJECTED as
			// ErrorResponseException, as failingHandlerIsRaisedAsErrorResponse checks.
			if ("fail".equals(req.getSubject()))
				throw new MM7ProcessorException(StatusCode.MESSAGE_REJECTED);
			// The handler sets no fields, yet the tests expect the response's transaction id to
			// come back equal to the request's.
			return pdus.createSubmitResponse();
		}

		public MM7DeliverResponse onDeliver(MM7DeliverRequest req)
		{
			received = req;
			return pdus.createDeliverResponse();
		}

		public MM7ReadReplyResponse onReadReply(MM7ReadReplyRequest req)
		{
			received = req;
			return pdus.createReadReplyResponse();
		}

		public MM7DeliveryReportResponse onDeliveryReport(MM7DeliveryReportRequest req)
		{
			received = req;
			return pdus.createDeliveryReportResponse();
		}
	}

	/**
	 * Registered for /adapter only; it echoes part of each request into the status text, so a test
	 * can tell that this adapter answered. A deliver with subject "hi" comes back with "adapter
	 * saw hi".
	 */
	static class Adapter implements MM7RequestAdapter
	{
		public MM7DeliverResponse onDeliver(MM7DeliverRequest req)
		{
			MM7DeliverResponse rsp = pdus.createDeliverResponse();
			rsp.setStatusText("adapter saw " + req.getSubject());
			return rsp;
		}

		public MM7DeliveryReportResponse onDeliveryReport(MM7DeliveryReportRequest req)
		{
			MM7DeliveryReportResponse rsp = pdus.createDeliveryReportResponse();
			// The status is appended by its string form; for RETREIEVED the test expects "adapter
			// saw Retrieved".
			rsp.setStatusText("adapter saw " + req.getMMStatus());
			return rsp;
		}

		public MM7ReadReplyResponse onReadReply(MM7ReadReplyRequest req)
		{
			return pdus.createReadReplyResponse();
		}
	}

	@BeforeClass
	public static void startServer() throws Exception
	{
		// Port 0 lets the OS pick a free port; the socket is closed only to release that port so
		// the server can take it.
		ServerSocket socket = new ServerSocket(0);
		base = "http://127.0.0.1:" + socket.getLocalPort();
		socket.close();
		server = ServletServer.createServer(new URL(base));
		// Servlets are named by class name; MMSCStandInServlet accepts a submit only when its
		// recipients hold at least one address.
		server.addServlet("standin.MMSCStandInServlet", "/mmsc", null);
		server.addServlet(VaspServlet.class.getName(), "/vasp", null);
		// Both paths run the same servlet class, but only /adapter gets an adapter, so
		// /unregistered shows the answer when none is found for the context.
		server.addServlet(MM7RequestByAdapterServlet.class.getName(), "/adapter", null);
		server.addServlet(MM7RequestByAdapterServlet.class.getName(), "/unregistered", null);
		// The adapter is keyed by the context path, and it is registered before startServer so
		// that no request reaches /adapter without it.
		MM7RequestByAdapterServlet.registerAdapter(new Adapter(), "/adapter");
		server.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		server.shutdownServer();
	}

	/**
	 * Builds a submit with a shortcode sender, two attachments and, when asked, two TO recipients.
	 * Without recipients the MMSC servlet counts 0 addresses and answers ADDRESS_ERROR; with them
	 * its text reads "Accepted for 2 recipient(s) with 2 attachment(s)".
	 */
	private static MM7SubmitRequest submit(String subject, boolean withRecipient) throws Exception
	{
		MM7SubmitRequest req = pdus.createSubmitRequest();
		req.setSender(types.createSender("VASP-1", "VAS-1", types.createAddress("1234", AddressType.SHORTCODE, false)));
		if (withRecipient)
		{
			req.addRecipient(types.createRecipient(types.createAddress("+15550001", AddressType.NUMBER, false), RecipientType.TO));
			req.addRecipient(types.createRecipient(types.createAddress("+15550002", AddressType.NUMBER, false), RecipientType.TO));
		}
		req.setSubject(subject);
		req.addAttachment(req.createAttachment("<smil>", "application/smil", "<smil/>".getBytes()));
		// Five bytes including 0 and 1, so the receiving side can check that binary content
		// arrives at its full length.
		req.addAttachment(req.createAttachment("<img>", "image/gif", new byte[] { 'G', 'I', 'F', 0, 1 }));
		return req;
	}

	/**
	 * The sender has no VASP or VAS id, only a number address; the one text/plain part carries
	 * "reply", which is checked after delivery.
	 */
	private static MM7DeliverRequest deliver(String subject) throws Exception
	{
		MM7DeliverRequest req = pdus.createDeliverRequest();
		req.setSender(types.createSender(null, null, types.createAddress("+15550003", AddressType.NUMBER, false)));
		req.setSubject(subject);
		req.addAttachment(req.createAttachment("<text>", "text/plain", "reply".getBytes()));
		return req;
	}

	/**
	 * Fixed message id and addresses with the current time; the RETREIEVED status is what both the
	 * VASP servlet and the Adapter checks expect.
	 */
	private static MM7DeliveryReportRequest report() throws Exception
	{
		MM7DeliveryReportRequest req = pdus.createDeliveryReportRequest();
		req.setMessageID("m-1");
		req.setRecipient(types.createAddress("+15550001", AddressType.NUMBER, false));
		req.setSender(types.createAddress("1234", AddressType.SHORTCODE, false));
		req.setTimeStamp(Calendar.getInstance());
		req.setMMStatus(DeliveryStatus.RETREIEVED);
		return req;
	}

	/**
	 * Reads the decoded content of the part one byte at a time until end of stream.
	 */
	private static byte[] bytes(MimeBodyPart part) throws Exception
	{
		InputStream in = part.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;)
			out.write(b);
		return out.toByteArray();
	}

	/**
	 * Sends an MM7 request as raw SOAP, with a TransactionID header only when one is given and a
	 * single text/plain attachment only when its text is given.
	 */
	private static SOAPMessage callRaw(String path, MM7Request req, String transactionId, String text) throws Exception
	{
		// Built with SAAJ instead of MM7RequestClient, so a caller can leave out the TransactionID
		// header or attach a bare part without a content id.
		SOAPMessage msg = MessageFactory.newInstance().createMessage();
		msg.getSOAPBody().addDocument(req.getXML());
		if (text != null)
			msg.addAttachmentPart(msg.createAttachmentPart(new DataHandler(new ByteArrayDataSource(text.getBytes(), "text/plain"))));
		if (transactionId != null)
			msg.getSOAPHeader().addChildElement(SOAPFactory.newInstance().createName("TransactionID", "mm7", req.getNamespace()))
				.addTextNode(transactionId);
		// Returns the server's SOAP reply even when it is a fault, which
		// requestWithoutTransactionIdIsAnsweredWithAFault relies on.
		return SOAPConnectionFactory.newInstance().createConnection().call(msg, new URL(base + path));
	}

	@Test
	public void submitToTheMMSCGetsAMessageId() throws Exception
	{
		MM7SubmitRequest req = submit("hello", true);
		MM7SubmitResponse rsp = new MM7RequestClient(base + "/mmsc").sendSubmit(req);
		assertSame(StatusCode.SUCCESS, rsp.getStatusCode());
		assertNotNull(rsp.getMessageID());
		// The transaction id comes back equal to the request's; the status text counts the two TO
		// addresses and the smil and gif parts.
		assertEquals(req.getTransactionID(), rsp.getTransactionID());
		assertEquals("Accepted for 2 recipient(s) with 2 attachment(s)", rsp.getStatusText());
	}

	@Test
	public void submitWithoutRecipientIsRaisedAsErrorResponse() throws Exception
	{
		try
		{
			// With withRecipient false the recipient list stays empty, so the MMSC servlet throws
			// ADDRESS_ERROR, which reaches the client as an error response.
			new MM7RequestClient(base + "/mmsc").sendSubmit(submit("hello", false));
			fail("a submit without recipient was accepted");
		} catch (ErrorResponseException e)
		{
			assertSame(StatusCode.ADDRESS_ERROR, e.getStatusCode());
		}
	}

	@Test
	public void servletReceivesSubmitWithItsAttachments() throws Exception
	{
		MM7SubmitRequest req = submit("hello", true);
		// The client sends these credentials as an HTTP Basic Authorization header, which
		// VaspServlet.doPost captures for the check below.
		req.setBasicAuthenticate("user", "pw");
		MM7SubmitResponse rsp = new MM7RequestClient(base + "/vasp").sendSubmit(req);
		assertEquals(req.getTransactionID(), rsp.getTransactionID());
		assertEquals("Basic dXNlcjpwdw==", authorization);
		MM7SubmitRequest got = (MM7SubmitRequest) received;
		assertEquals(req.getTransactionID(), got.getTransactionID());
		assertEquals("hello", got.getSubject());
		// The received request carries the peer's transport address as host:port, and the client
		// connects from loopback.
		assertTrue(got.getSourceTransportAddress().startsWith("127.0.0.1:"));
		Object[] parts = got.getAttachments().toArray();
		// The smil part is added first and the gif second; the gif is expected at index 1, so
		// attachment order is kept end to end.
		assertEquals(2, parts.length);
		MimeBodyPart image = (MimeBodyPart) parts[1];
		assertEquals("<img>", image.getContentID());
		assertTrue(image.getContentType().startsWith("image/gif"));
		assertEquals(5, bytes(image).length);
	}

	@Test
	public void servletReceivesDeliverAndDeliveryReport() throws Exception
	{
		MM7RequestClient client = new MM7RequestClient(base + "/vasp");
		MM7DeliverRequest deliver = deliver("re: hello");
		// One client is reused for two request kinds; received is read after each call, when it
		// holds that call's request.
		MM7DeliverResponse deliverRsp = client.sendDeliver(deliver);
		assertSame(StatusCode.SUCCESS, deliverRsp.getStatusCode());
		assertEquals(deliver.getTransactionID(), deliverRsp.getTransactionID());
		MM7DeliverRequest gotDeliver = (MM7DeliverRequest) received;
		assertEquals("+15550003", gotDeliver.getSender().getAddress().getValue());
		assertEquals("reply", new String(bytes((MimeBodyPart) gotDeliver.getAttachments().iterator().next())));

		MM7DeliveryReportRequest report = report();
		MM7DeliveryReportResponse reportRsp = client.sendDeliveryReport(report);
		assertEquals(report.getTransactionID(), reportRsp.getTransactionID());
		assertSame(DeliveryStatus.RETREIEVED, ((MM7DeliveryReportRequest) received).getMMStatus());
	}

	@Test
	public void servletReceivesDeliverWithASinglePlainAttachment() throws Exception
	{
		// The deliver goes as the SOAP body with one bare text/plain attachment that has no
		// content id; the servlet still exposes it as the request's attachment.
		SOAPMessage rsp = callRaw("/vasp", deliver("plain"), "tx-9", "just text");
		assertFalse(rsp.getSOAPBody().hasFault());
		MM7DeliverRequest got = (MM7DeliverRequest) received;
		assertEquals("plain", got.getSubject());
		assertEquals("just text", new String(bytes((MimeBodyPart) got.getAttachments().iterator().next())));
	}

	@Test
	public void servletReceivesReadReply() throws Exception
	{
		MM7ReadReplyRequest req = pdus.createReadReplyRequest();
		req.setMessageID("m-7");
		// No attachment is sent. The reply must echo tx-7 as its first header element and carry a
		// ReadReplyRsp as its first body element, which the PDU factory parses here.
		SOAPMessage rsp = callRaw("/vasp", req, "tx-7", null);
		assertEquals("m-7", ((MM7ReadReplyRequest) received).getMessageID());
		assertEquals("tx-7", ((SOAPElement) rsp.getSOAPHeader().getChildElements().next()).getValue());
		SOAPElement body = (SOAPElement) rsp.getSOAPBody().getChildElements().next();
		MM7ReadReplyResponse parsed = pdus.createReadReplyResponse();
		parsed.parsePduAsNode(body);
		assertSame(StatusCode.SUCCESS, parsed.getStatusCode());
	}

	@Test
	public void requestWithoutTransactionIdIsAnsweredWithAFault() throws Exception
	{
		MM7ReadReplyRequest req = pdus.createReadReplyRequest();
		req.setMessageID("m-8");
		// Without a TransactionID header the servlet answers with a SOAP fault. Its written form
		// must hold a VASPErrorRsp with status code 4004, and (?s) lets .* span line breaks.
		SOAPMessage rsp = callRaw("/vasp", req, null, null);
		assertTrue(rsp.getSOAPBody().hasFault());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		rsp.writeTo(out);
		assertTrue(out.toString().matches("(?s).*VASPErrorRsp.*<StatusCode[^>]*>4004<.*"));
	}

	@Test
	public void failingHandlerIsRaisedAsErrorResponse() throws Exception
	{
		try
		{
			// Subject "fail" triggers the MM7ProcessorException in VaspServlet.onSubmit.
			new MM7RequestClient(base + "/vasp").sendSubmit(submit("fail", true));
			fail("a rejected submit came back as success");
		} catch (ErrorResponseException e)
		{
			assertSame(StatusCode.MESSAGE_REJECTED, e.getStatusCode());
		}
	}

	@Test
	public void adapterServletDispatchesToTheAdapterOfItsContext() throws Exception
	{
		MM7RequestClient client = new MM7RequestClient(base + "/adapter");
		assertEquals("adapter saw hi", client.sendDeliver(deliver("hi")).getStatusText());
		assertEquals("adapter saw Retrieved", client.sendDeliveryReport(report()).getStatusText());
		try
		{
			// No adapter is registered for /unregistered, and the client sees SERVER_ERROR.
			new MM7RequestClient(base + "/unregistered").sendDeliver(deliver("hi"));
			fail("a servlet without adapter answered");
		} catch (ErrorResponseException e)
		{
			assertSame(StatusCode.SERVER_ERROR, e.getStatusCode());
		}
	}
}
