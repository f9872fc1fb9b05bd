/*
 * Runs a full demonstration on one ServletServer at the base URL. It hosts three servlets: the
 * MMSC servlet at /mmsc, the A2P platform servlet at /a2p and the adapter servlet at /vasp. It
 * then sends an MM7 submit, deliver and delivery report, and an A2P SMS MT and confirm order, and
 * prints the status of each answer. PrintingAdapter is what the /vasp servlet calls for incoming
 * MM7 requests. The submit has to go first, because its message ID is reused by the delivery
 * report. The server is shut down in a finally block whatever the sends do.
 */
package com.miveno.api.example;

import java.net.URL;
import java.util.Calendar;

import com.miveno.api.a2p.client.VASPRequestClient;
import com.miveno.api.a2p.datatypes.A2PDatatypeFactory;
import com.miveno.api.a2p.pdu.A2PMessageFactory;
import com.miveno.api.a2p.pdu.ConfirmOrderRequest;
import com.miveno.api.a2p.pdu.ConfirmOrderResponse;
import com.miveno.api.a2p.pdu.SmsMtRequest;
import com.miveno.api.a2p.pdu.SmsMtResponse;
import com.miveno.api.mm7.client.MM7RequestClient;
import com.miveno.api.mm7.pdu.MM7DeliverRequest;
import com.miveno.api.mm7.pdu.MM7DeliverResponse;
import com.miveno.api.mm7.pdu.MM7DeliveryReportRequest;
import com.miveno.api.mm7.pdu.MM7DeliveryReportResponse;
import com.miveno.api.mm7.pdu.MM7MessageFactory;
import com.miveno.api.mm7.pdu.MM7ReadReplyRequest;
import com.miveno.api.mm7.pdu.MM7ReadReplyResponse;
import com.miveno.api.mm7.pdu.MM7SubmitRequest;
import com.miveno.api.mm7.pdu.MM7SubmitResponse;
import com.miveno.api.mm7.pdu.datatypes.AddressType;
import com.miveno.api.mm7.pdu.datatypes.DeliveryStatus;
import com.miveno.api.mm7.pdu.datatypes.MM7DataTypeFactory;
import com.miveno.api.mm7.pdu.datatypes.RecipientType;
import com.miveno.api.mm7.servlet.MM7RequestAdapter;
import com.miveno.api.mm7.servlet.MM7RequestByAdapterServlet;
import com.miveno.api.server.ServletServer;

/**
 * Hosts the MMSC and A2P platform stand-ins and an adapter servlet on loopback, sends each kind
 * of request to them with the library's clients and prints the answers.
 */
public class MessagingExample
{
	/** Answers deliver requests and delivery reports received by the adapter servlet. */
	static class PrintingAdapter implements MM7RequestAdapter
	{
		/**
		 * Prints the sender's address value and answers with a default deliver response built
		 * fresh by the factory.
		 */
		public MM7DeliverResponse onDeliver(MM7DeliverRequest req)
		{
			System.out.println("  adapter got a deliver from " + req.getSender().getAddress().getValue());
			return MM7MessageFactory.newInstance().createDeliverResponse();
		}

		/**
		 * Prints the referenced message ID and its status, then answers with a default delivery
		 * report response.
		 */
		public MM7DeliveryReportResponse onDeliveryReport(MM7DeliveryReportRequest req)
		{
			System.out.println("  adapter got a delivery report for " + req.getMessageID() + ": " + req.getMMStatus());
			return MM7MessageFactory.newInstance().createDeliveryReportResponse();
		}

		/**
		 * Read replies are answered without printing anything.
		 */
		public MM7ReadReplyResponse onReadReply(MM7ReadReplyRequest req)
		{
			return MM7MessageFactory.newInstance().createReadReplyResponse();
		}
	}

	public static void main(String[] args) throws Exception
	{
		// The optional first argument replaces the loopback default, and every client URL below is
		// this base plus a servlet path. The paths used by the clients must therefore match the
		// ones the servlets are added under.
		String base = args.length > 0 ? args[0] : "http://127.0.0.1:8089";
		ServletServer server = ServletServer.createServer(new URL(base));
		// These servlets are added by class name string, so the standin classes have to be on the
		// runtime class path. The null third argument is passed as given for each servlet.
		server.addServlet("standin.MMSCStandInServlet", "/mmsc", null);
		server.addServlet("standin.A2PPlatformStandInServlet", "/a2p", null);
		server.addServlet(MM7RequestByAdapterServlet.class.getName(), "/vasp", null);
		// The adapter is registered under the same path as the adapter servlet, and before the
		// server starts, so deliver and delivery report requests to /vasp end up in
		// PrintingAdapter.
		MM7RequestByAdapterServlet.registerAdapter(new PrintingAdapter(), "/vasp");
		server.startServer();
		// The try/finally lets the server stop even when a send or a response accessor throws.
		try
		{
			MM7MessageFactory mm7 = MM7MessageFactory.newInstance();
			MM7DataTypeFactory types = MM7DataTypeFactory.newInstance();

			MM7SubmitRequest submit = mm7.createSubmitRequest();
			submit.setSender(types.createSender("VASP-1", "VAS-1", types.createAddress("1234", AddressType.SHORTCODE, false)));
			submit.addRecipient(types.createRecipient(types.createAddress("+15550001", AddressType.NUMBER, false), RecipientType.TO));
			submit.addRecipient(types.createRecipient(types.createAddress("friend@example.com", AddressType.RFC2822ADDRESS, false), RecipientType.CC));
			submit.setSubject("Hello");
			submit.addAttachment(submit.createAttachment("<text1>", "text/plain", "Hello from MM7".getBytes()));
			// The response carries the message ID that the delivery report on /vasp later refers
			// to.
			MM7SubmitResponse submitRsp = new MM7RequestClient(base + "/mmsc").sendSubmit(submit);
			System.out.println("Submit: " + submitRsp.getStatusCode().getValue() + " " + submitRsp.getStatusText()
				+ ", message id " + submitRsp.getMessageID());

			// One client for /vasp is shared by the deliver and the delivery report; both are
			// answered by PrintingAdapter.
			MM7RequestClient vaspClient = new MM7RequestClient(base + "/vasp");
			MM7DeliverRequest deliver = mm7.createDeliverRequest();
			// The sender has only an address, with null for both identifiers passed to
			// createSender.
			deliver.setSender(types.createSender(null, null, types.createAddress("+15550002", AddressType.NUMBER, false)));
			deliver.setSubject("Reply");
			deliver.addAttachment(deliver.createAttachment("<text1>", "text/plain", "Hello back".getBytes()));
			MM7DeliverResponse deliverRsp = vaspClient.sendDeliver(deliver);
			System.out.println("Deliver: " + deliverRsp.getStatusCode().getValue() + " " + deliverRsp.getStatusText());

			MM7DeliveryReportRequest report = mm7.createDeliveryReportRequest();
			report.setMessageID(submitRsp.getMessageID());
			report.setRecipient(types.createAddress("+15550001", AddressType.NUMBER, false));
			report.setSender(types.createAddress("1234", AddressType.SHORTCODE, false));
			report.setTimeStamp(Calendar.getInstance());
			// The report names the submitted message, its TO recipient and the short code sender,
			// stamped with the current time.
			report.setMMStatus(DeliveryStatus.RETREIEVED);
			MM7DeliveryReportResponse reportRsp = vaspClient.sendDeliveryReport(report);
			System.out.println("Delivery report: " + reportRsp.getStatusCode().getValue() + " " + reportRsp.getStatusText());

			A2PMessageFactory a2p = A2PMessageFactory.newInstance();
			A2PDatatypeFactory a2pTypes = A2PDatatypeFactory.newInstance();
			// The A2P requests go to the platform servlet at /a2p rather than to the MM7
			// endpoints.
			VASPRequestClient platform = new VASPRequestClient(base + "/a2p");

			SmsMtRequest sms = a2p.createSmsMtRequest();
			sms.setVASPID("VASP-1");
			sms.setShortCode("1234");
			sms.setSubscriberMdn(a2pTypes.createMDN("+15550001"));
			sms.setTextMessage("Hello from A2P");
			SmsMtResponse smsRsp = platform.sendSmsMt(sms);
			System.out.println("SMS MT: " + smsRsp.getStatus().getValue() + " " + smsRsp.getStatusText());

			ConfirmOrderRequest order = a2p.createConfirmOrderRequest();
			order.setVASPID("VASP-1");
			order.setVASID("VAS-1");
			order.setShortCode("1234");
			order.setSubscriberMdn(a2pTypes.createMDN("+15550001"));
			// The item is one unit of product SKU-1 at price 1.99.
			order.setItem(a2pTypes.createItem(a2pTypes.createProduct("SKU-1", "Ringtone", 1.99f), 1));
			// Basic credentials are set on the confirm order request only; the SMS MT above
			// carries none.
			order.setBasicAuthenticate("vasp", "secret");
			ConfirmOrderResponse orderRsp = platform.sendConfirmOrder(order);
			System.out.println("Confirm order: " + orderRsp.getStatus().getValue() + " " + orderRsp.getStatusText()
				+ ", confirmation id " + orderRsp.getConfirmationID());
		} finally
		{
			// Runs whether or not the requests succeeded.
			server.shutdownServer();
		}
	}
}
