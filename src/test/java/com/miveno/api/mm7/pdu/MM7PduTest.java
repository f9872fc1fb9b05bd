/*
 * Checks MM7 PDUs built through MM7MessageFactory and MM7DataTypeFactory with no transport. Each
 * request and response kind is written to XML with getXML or toString, read back into a fresh PDU
 * with parsePduAsNode, and its fields compared. Other tests cover validation failures raised as
 * PDUException, lookups of status and priority values by number and name, the MIME output of
 * attachments, the independence of clones, and building the V6_8_0 implementation classes straight
 * from a DOM element. The parse helper turns strings back into namespace-aware DOM documents.
 */
package com.miveno.api.mm7.pdu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

import com.miveno.api.a2p.datatypes.RequestStatus;
import com.miveno.api.mm7.pdu.datatypes.AddressType;
import com.miveno.api.mm7.pdu.datatypes.DeliveryStatus;
import com.miveno.api.mm7.pdu.datatypes.MM7DataTypeFactory;
import com.miveno.api.mm7.pdu.datatypes.Priority;
import com.miveno.api.mm7.pdu.datatypes.Recipient;
import com.miveno.api.mm7.pdu.datatypes.RecipientType;
import com.miveno.api.mm7.pdu.datatypes.StatusCode;
import com.miveno.api.mm7.pdu.impl.V6_8_0.DeliveryReportReq_;
import com.miveno.api.mm7.pdu.impl.V6_8_0.SubmitReq_;

public class MM7PduTest
{
	private final MM7MessageFactory factory = MM7MessageFactory.newInstance();
	private final MM7DataTypeFactory types = MM7DataTypeFactory.newInstance();

	/**
	 * Namespace awareness is needed because the PDUs live in the MM7 namespace, and getLocalName
	 * returns null from a parser that is not namespace aware.
	 */
	private static Document parse(String xml) throws Exception
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		return dbf.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	/**
	 * Fills the fields a delivery report needs, using the caller's time so it can be compared
	 * after parsing back.
	 */
	private MM7DeliveryReportRequest report(Calendar when)
	{
		MM7DeliveryReportRequest report = factory.createDeliveryReportRequest();
		report.setMessageID("m-1");
		report.setRecipient(types.createAddress("+1555", AddressType.NUMBER, false));
		report.setSender(types.createAddress("1234", AddressType.SHORTCODE, false));
		report.setTimeStamp(when);
		report.setMMStatus(DeliveryStatus.RETREIEVED);
		return report;
	}

	@Test
	public void requestsTurnIntoXmlAndParseBack() throws Exception
	{
		MM7SubmitRequest submit = factory.createSubmitRequest();
		submit.setSender(types.createSender("VASP-1", "VAS-1", types.createAddress("1234", AddressType.SHORTCODE, false)));
		submit.addRecipient(types.createRecipient(types.createAddress("+1555", AddressType.NUMBER, false), RecipientType.TO));
		submit.addRecipient(types.createRecipient(types.createAddress("+1556", AddressType.NUMBER, false), RecipientType.TO));
		submit.addRecipient(types.createRecipient(types.createAddress("a@example.com", AddressType.RFC2822ADDRESS, true), RecipientType.BCC));
		submit.setSubject("Hi");
		submit.setPriority(Priority.HIGH);
		submit.setDeliveryReport(true);
		MM7SubmitRequest submitBack = factory.createSubmitRequest();
		submitBack.parsePduAsNode(submit.getXML().getDocumentElement());
		assertEquals("VASP-1", submitBack.getSender().getVaspId());
		assertEquals("VAS-1", submitBack.getSender().getVasId());
		assertEquals("1234", submitBack.getSender().getAddress().getValue());
		assertSame(AddressType.SHORTCODE, submitBack.getSender().getAddress().getType());
		// Three addRecipient calls yield two Recipient entries. The two TO addresses are grouped
		// under one TO entry (+1555 at index 0, +1556 at index 1), and the display-only BCC
		// address forms the second entry.
		List recipients = submitBack.getRecipientList();
		assertEquals(2, recipients.size());
		Recipient to = (Recipient) recipients.get(0);
		assertSame(RecipientType.TO, to.getType());
		assertEquals(2, to.getAddresses().length);
		assertEquals("+1556", to.getAddresses()[1].getValue());
		Recipient bcc = (Recipient) recipients.get(1);
		assertSame(RecipientType.BCC, bcc.getType());
		assertTrue(bcc.getAddresses()[0].isDisplayOnly());
		assertEquals("Hi", submitBack.getSubject());
		assertSame(Priority.HIGH, submitBack.getMM7Priority());
		assertTrue(submitBack.isDeliveryReport());

		MM7DeliverRequest deliver = factory.createDeliverRequest();
		deliver.setSender(types.createSender(null, null, types.createAddress("+1555", AddressType.NUMBER, false)));
		deliver.setLinkedId("link-1");
		deliver.setMMSUserAgent("ua");
		MM7DeliverRequest deliverBack = factory.createDeliverRequest();
		// The deliver goes through toString and a fresh parse, so its string form must be complete
		// XML with its namespace.
		deliverBack.parsePduAsNode(parse(deliver.toString()).getDocumentElement());
		assertEquals("+1555", deliverBack.getSender().getAddress().getValue());
		assertEquals("link-1", deliverBack.getLinkedId());
		assertEquals("ua", deliverBack.getMMSUserAgent());
		// Priority was never set, yet it reads back as NORMAL.
		assertSame(Priority.NORMAL, deliverBack.getPriority());

		Calendar when = Calendar.getInstance();
		MM7DeliveryReportRequest report = report(when);
		report.setUserAgentCapabilities(types.createUACapabilities("profile", when));
		MM7DeliveryReportRequest reportBack = factory.createDeliveryReportRequest();
		// Both timestamps are compared by getTimeInMillis, so the XML form must keep them exact to
		// the millisecond.
		reportBack.parsePduAsNode(report.getXML().getDocumentElement());
		assertEquals("m-1", reportBack.getMessageID());
		// setRecipient stores a single address, which comes back as the first address of the first
		// recipient entry.
		assertEquals("+1555", ((Recipient) reportBack.getRecipientList().get(0)).getAddresses()[0].getValue());
		assertEquals("1234", reportBack.getSender().getValue());
		assertSame(DeliveryStatus.RETREIEVED, reportBack.getMMStatus());
		assertEquals(when.getTimeInMillis(), reportBack.getTimeStamp().getTimeInMillis());
		assertEquals("profile", reportBack.getUserAgentCapabilities().getUAProf());
		assertEquals(when.getTimeInMillis(), reportBack.getUserAgentCapabilities().getTimeStamp().getTimeInMillis());

		MM7ReadReplyRequest readReply = factory.createReadReplyRequest();
		readReply.setMessageID("m-2");
		MM7ReadReplyRequest readReplyBack = factory.createReadReplyRequest();
		readReplyBack.parsePduAsNode(readReply.getXML().getDocumentElement());
		assertEquals("m-2", readReplyBack.getMessageID());
	}

	@Test
	public void responsesTurnIntoXmlAndParseBack() throws Exception
	{
		MM7SubmitResponse submit = factory.createSubmitResponse();
		submit.setMessageID("m-1");
		MM7SubmitResponse submitBack = factory.createSubmitResponse();
		submitBack.parsePduAsNode(submit.getXML().getDocumentElement());
		assertEquals("m-1", submitBack.getMessageID());
		assertSame(StatusCode.SUCCESS, submitBack.getStatusCode());

		// Paired arrays: responses[i] is written out, and parsed[i], of the same kind, reads it
		// back.
		MM7Response[] responses = { factory.createDeliverResponse(), factory.createDeliveryReportResponse(),
			factory.createReadReplyResponse(), factory.createRSErrorResponse(), factory.createVASPErrorResponse() };
		MM7Response[] parsed = { factory.createDeliverResponse(), factory.createDeliveryReportResponse(),
			factory.createReadReplyResponse(), factory.createRSErrorResponse(), factory.createVASPErrorResponse() };
		for (int i = 0; i < responses.length; i++)
		{
			responses[i].setStatusCode(StatusCode.MESSAGE_REJECTED);
			responses[i].setStatusText("rejected " + i);
			// Serialized with DOMSerializer and parsed again, so the check covers the string form
			// as well as the DOM.
			Document xml = parse(com.miveno.toolbox.xml.DOMSerializer.toString(responses[i].getXML()));
			assertEquals(responses[i].getXMLName(), xml.getDocumentElement().getLocalName());
			parsed[i].parsePduAsNode(xml.getDocumentElement());
			assertSame(StatusCode.MESSAGE_REJECTED, parsed[i].getStatusCode());
			assertEquals("rejected " + i, parsed[i].getStatusText());
		}
	}

	@Test
	public void responseMissingItsStatusTextFailsGetXML()
	{
		MM7SubmitResponse response = factory.createSubmitResponse();
		// Status text is required: getXML throws PDUException, and toString returns null instead
		// of throwing.
		response.setStatusText(null);
		try
		{
			response.getXML();
			fail("a response without status text passed validation");
		} catch (PDUException expected)
		{
		}
		assertNull(response.toString());
	}

	@Test
	public void deliverRequestBreakingTheSchemaIsRefused() throws Exception
	{
		String ns = factory.createDeliverRequest().getNamespace();
		MM7DeliverRequest deliver = factory.createDeliverRequest();
		try
		{
			// No Sender, which MM7 requires.
			deliver.parsePduAsNode(parse("<DeliverReq xmlns=\"" + ns + "\"><MM7Version>6.8.0</MM7Version></DeliverReq>").getDocumentElement());
			fail("a DeliverReq without sender was accepted");
		} catch (PDUException e)
		{
			// A schema violation found while parsing is reported as INVALID_MM7_MESSAGE.
			assertSame(PDUErrorCode.INVALID_MM7_MESSAGE, e.getErrorCode());
		}
		// A freshly created deliver request, with nothing set, reports itself invalid without
		// throwing.
		assertFalse(factory.createDeliverRequest().isValid());
	}

	@Test
	public void statusesAreFoundByNameAndNumber()
	{
		// 2002 maps to ADDRESS_ERROR, while 2003 matches no StatusCode and throws below; the
		// Priority and RequestStatus lookups return null for unknown input instead.
		assertSame(StatusCode.ADDRESS_ERROR, StatusCode.fromIntValue(2002));
		assertSame(Priority.LOW, Priority.fromString("Low"));
		assertNull(Priority.fromString("Urgent"));
		assertSame(RequestStatus.NO_PRODUCT_FOUND, RequestStatus.fromValue(2605));
		assertSame(RequestStatus.SERVER_ERROR, RequestStatus.fromString("Server error"));
		assertNull(RequestStatus.fromValue(9999));
		try
		{
			StatusCode.fromIntValue(2003);
			fail("an unknown status number was accepted");
		} catch (RuntimeException expected)
		{
		}
	}

	@Test
	public void attachmentIsWrittenOutWithItsBytes() throws Exception
	{
		MM7SubmitRequest submit = factory.createSubmitRequest();
		// Includes 0 and 0xff, so any lossy text conversion of the bytes would fail the array
		// compare.
		byte[] image = { 'G', 'I', 'F', 0, (byte) 0xff, 1 };
		submit.addAttachment(submit.createAttachment("<img1>", "image/gif", image));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Writes the multipart body; the submit's content type is what MimeMultipart needs to
		// split it again.
		submit.getAttachments(out);
		javax.mail.internet.MimeMultipart written = new javax.mail.internet.MimeMultipart(
			new javax.mail.util.ByteArrayDataSource(out.toByteArray(), submit.getContentType()));
		assertEquals(1, written.getCount());
		javax.mail.BodyPart part = written.getBodyPart(0);
		assertTrue(part.getContentType().startsWith("image/gif"));
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		java.io.InputStream in = part.getInputStream();
		for (int b; (b = in.read()) != -1;)
			content.write(b);
		assertArrayEquals(image, content.toByteArray());
		try
		{
			// A stream that fails on its first byte; the IOException must surface as PDUException.
			submit.getAttachments(new OutputStream()
			{
				public void write(int b) throws IOException
				{
					throw new IOException("disk full");
				}
			});
			fail("a failed write of the attachments went unreported");
		} catch (PDUException expected)
		{
		}
	}

	@Test
	public void clonesAreIndependentCopies() throws Exception
	{
		MM7SubmitRequest submit = factory.createSubmitRequest();
		submit.setSender(types.createSender("VASP-1", "VAS-1", types.createAddress("1234", AddressType.SHORTCODE, false)));
		submit.addRecipient(types.createRecipient(types.createAddress("+1555", AddressType.NUMBER, false), RecipientType.TO));
		submit.setSubject("Hi");
		submit.setExtendedInfo("Authorization", "Basic a");
		// Changing the copy's subject and extended info must leave the original's values in place.
		MM7SubmitRequest copy = (MM7SubmitRequest) submit.clone();
		assertEquals("VASP-1", copy.getSender().getVaspId());
		assertEquals(1, copy.getRecipientList().size());
		assertEquals("Hi", copy.getSubject());
		copy.setSubject("Bye");
		copy.setExtendedInfo("Authorization", "Basic b");
		assertEquals("Hi", submit.getSubject());
		assertEquals("Basic a", submit.getExtendedInfo("Authorization"));

		MM7Response[] responses = { factory.createSubmitResponse(), factory.createDeliverResponse(),
			factory.createDeliveryReportResponse(), factory.createReadReplyResponse(),
			factory.createRSErrorResponse(), factory.createVASPErrorResponse() };
		for (int i = 0; i < responses.length; i++)
		{
			// Each response kind is cloned and the clone changed, while the original must keep its
			// defaults: SUCCESS, with SUCCESS's name as status text. The XML name is the assert
			// message, so a failure shows which kind broke.
			MM7Response rejected = (MM7Response) responses[i].clone();
			rejected.setStatusCode(StatusCode.MESSAGE_REJECTED);
			rejected.setStatusText("rejected");
			assertSame(StatusCode.MESSAGE_REJECTED, rejected.getStatusCode());
			assertSame(responses[i].getXMLName(), StatusCode.SUCCESS, responses[i].getStatusCode());
			assertEquals(StatusCode.SUCCESS.getName(), responses[i].getStatusText());
		}
	}

	@Test
	public void requestsBuiltFromANodeGiveTheirAddresses() throws Exception
	{
		MM7SubmitRequest submit = factory.createSubmitRequest();
		submit.setSender(types.createSender("VASP-1", "VAS-1", types.createAddress("1234", AddressType.SHORTCODE, false)));
		// SubmitReq_ built straight from another PDU's root element reads the sender without a
		// call to parsePduAsNode.
		assertEquals("VASP-1", new SubmitReq_(submit.getXML().getDocumentElement()).getSender().getVaspId());

		// The report's single recipient comes back as the first address of the first Recipient
		// entry.
		List recipients = new DeliveryReportReq_(report(Calendar.getInstance()).getXML().getDocumentElement()).getRecipientList();
		assertEquals("+1555", ((Recipient) recipients.get(0)).getAddresses()[0].getValue());
	}
}
