/*
 * Tests A2P PDUs without any network. copy writes a PDU to XML text with DOMSerializer, reparses
 * that text namespace-aware, checks the root element and loads the result into a fresh PDU of the
 * same type. The tests round-trip every request and response type this way, and check that
 * validation refuses missing required fields and bad MDNs. They also check that setXML refuses a
 * document of another PDU type, and that a missing Price or empty text elements are read back as
 * defaults.
 */
package com.miveno.api.a2p.pdu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import com.miveno.api.a2p.datatypes.A2PDataTypeException;
import com.miveno.api.a2p.datatypes.A2PDatatypeFactory;
import com.miveno.api.a2p.datatypes.RequestStatus;
import com.miveno.toolbox.xml.DOMSerializer;

public class A2PPduTest
{
	private final A2PMessageFactory factory = A2PMessageFactory.newInstance();
	private final A2PDatatypeFactory types = A2PDatatypeFactory.newInstance();

	/** Writes the PDU out as XML text and reads that text into the other PDU. */
	private static void copy(XMLMessage from, XMLMessage to) throws Exception
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Without namespace awareness, getLocalName returns null on the parsed nodes, and the root
		// check below would fail.
		dbf.setNamespaceAware(true);
		String xml = DOMSerializer.toString(from.getXML());
		Document d = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		// The reparsed root must still carry the PDU's own element name before it is loaded.
		assertEquals(from.getRootElementName(), d.getDocumentElement().getLocalName());
		to.setXML(d);
	}

	private PlaceOrderRequest placeOrder() throws Exception
	{
		PlaceOrderRequest place = factory.createPlaceOrderRequest();
		place.setVASPID("VASP-1");
		place.setVASID("VAS-1");
		place.setShortCode("1234");
		place.setSubscriberMdn(types.createMDN("+15550003"));
		// Quantity 2 and price 1.5, which is exact as a float, so the comparison later can use a
		// delta of 0.
		place.setItem(types.createItem(types.createProduct("SKU-1", "Ringtone", 1.5f), 2));
		place.setTransactionId("tx-1");
		return place;
	}

	@Test
	public void requestsTurnIntoXmlAndBack() throws Exception
	{
		SmsMtRequest mt = factory.createSmsMtRequest();
		mt.setVASPID("VASP-1");
		mt.setShortCode("1234");
		mt.setSubscriberMdn(types.createMDN("+15550001"));
		mt.setTextMessage("hello");
		SmsMtRequest mtBack = factory.createSmsMtRequest();
		copy(mt, mtBack);
		assertEquals("VASP-1", mtBack.getVASPID());
		// VASID was never set, and after the round trip it reads as null.
		assertNull(mtBack.getVASID());
		assertEquals("+15550001", mtBack.getSubscriberMdn().toString());
		assertEquals("hello", mtBack.getTextMessage());

		SmsMoRequest mo = factory.createSmsMoRequest();
		mo.setVASPID("VASP-1");
		mo.setShortCode("1234");
		mo.setSubscriberMdn(types.createMDN("+15550002"));
		mo.setSenderSPI("spi");
		mo.setTextMessage("yes");
		SmsMoRequest moBack = factory.createSmsMoRequest();
		copy(mo, moBack);
		assertEquals("+15550002", moBack.getSubscriberMdn().toString());
		assertEquals("spi", moBack.getSenderSPI());
		assertEquals("yes", moBack.getTextMessage());

		QueryServiceRequest query = factory.createQueryServiceRequest();
		query.setShortCode("1234");
		query.addKeyWord("TONE");
		query.addKeyWord("JOKE");
		QueryServiceRequest queryBack = factory.createQueryServiceRequest();
		copy(query, queryBack);
		assertEquals("1234", queryBack.getShortCode());
		// Keywords come back in the order they were added.
		assertArrayEquals(new String[] { "TONE", "JOKE" }, queryBack.getKeywords());

		PlaceOrderRequest place = placeOrder();
		PlaceOrderRequest placeBack = factory.createPlaceOrderRequest();
		copy(place, placeBack);
		assertEquals("tx-1", placeBack.getTransactionId());
		assertEquals(2, placeBack.getItem().getQuanity());
		assertEquals("SKU-1", placeBack.getItem().getProduct().getProductId());
		assertEquals(1.5f, placeBack.getItem().getProduct().getPrice(), 0f);

		ConfirmOrderRequest confirm = factory.createConfirmOrderRequest();
		confirm.setVASPID("VASP-1");
		confirm.setVASID("VAS-1");
		confirm.setShortCode("1234");
		confirm.setSubscriberMdn(types.createMDN("+15550003"));
		confirm.setOriginatorMdn(types.createMDN("+15550004"));
		confirm.setItem(types.createItem(types.createProduct("SKU-2", "Game", 3f), 1));
		confirm.setBasicAuthenticate("user", "pw");
		// The authenticate value is derived as soon as the credentials are set, before any XML is
		// written.
		assertEquals("Basic dXNlcjpwdw==", confirm.getAuthenticateValue());
		ConfirmOrderRequest confirmBack = factory.createConfirmOrderRequest();
		copy(confirm, confirmBack);
		assertEquals("+15550004", confirmBack.getOriginatorMdn().toString());
		assertEquals("Game", confirmBack.getItem().getProduct().getProductDescription());
	}

	@Test
	public void responsesTurnIntoXmlAndBack() throws Exception
	{
		// Parallel arrays: each index holds the same response type in both, so parsed[i] receives
		// responses[i].
		GenericResponse[] responses = { factory.createSmsMtResponse(), factory.createSmsMoResponse(),
			factory.createPlaceOrderResponse(), factory.createQueryServiceResponse(),
			factory.createConfirmOrderResponse(), factory.createGenericErrorResponse() };
		GenericResponse[] parsed = { factory.createSmsMtResponse(), factory.createSmsMoResponse(),
			factory.createPlaceOrderResponse(), factory.createQueryServiceResponse(),
			factory.createConfirmOrderResponse(), factory.createGenericErrorResponse() };
		((PlaceOrderResponse) responses[2]).setVASPOrderID("order-1");
		((QueryServiceResponse) responses[3]).setVASID("VAS-1");
		((QueryServiceResponse) responses[3]).setProductInformation(types.createProduct("SKU-1", "Ringtone", 2f));
		((ConfirmOrderResponse) responses[4]).setTransactionID("conf-1");
		((ErrorResponse) responses[5]).setDetail("no such product");
		for (int i = 0; i < responses.length; i++)
		{
			// Every response gets the same status and a text with its index, for example "status
			// 2" for the place order response.
			responses[i].setStatus(RequestStatus.NO_PRODUCT_FOUND, "status " + i);
			copy(responses[i], parsed[i]);
			assertSame(RequestStatus.NO_PRODUCT_FOUND, parsed[i].getStatus());
			assertEquals("status " + i, parsed[i].getStatusText());
		}
		assertEquals("order-1", ((PlaceOrderResponse) parsed[2]).getVASPOrderID());
		assertEquals("VAS-1", ((QueryServiceResponse) parsed[3]).getVASID());
		assertEquals("SKU-1", ((QueryServiceResponse) parsed[3]).getProductInformation().getProductId());
		// The value set with setTransactionID is read back through getConfirmationID.
		assertEquals("conf-1", ((ConfirmOrderResponse) parsed[4]).getConfirmationID());
		assertEquals("no such product", ((ErrorResponse) parsed[5]).getDetail());
	}

	@Test
	public void missingRequiredFieldsAreRefused() throws Exception
	{
		SmsMtRequest mt = factory.createSmsMtRequest();
		mt.setVASPID("VASP-1");
		mt.setShortCode("1234");
		mt.setSubscriberMdn(types.createMDN("+15550001"));
		try
		{
			// The request has everything except the text, so validate must refuse it.
			mt.validate();
			fail("an SMS MT without text was valid");
		} catch (A2PMessageException expected)
		{
		}
		try
		{
			// getXML checks required fields too; a response with no status cannot be written.
			factory.createQueryServiceResponse().getXML();
			fail("a response without status was written");
		} catch (A2PMessageException expected)
		{
		}
		try
		{
			// The MDN must be a + followed by digits only, so the dashed form is refused.
			types.createMDN("555-0001");
			fail("an MDN without + and digits only was accepted");
		} catch (A2PDataTypeException expected)
		{
		}
	}

	@Test
	public void documentOfAnotherPduTypeIsRefused() throws Exception
	{
		ErrorResponse error = factory.createGenericErrorResponse();
		// The error response needs a status, otherwise its own getXML would throw before the
		// refusal under test.
		error.setStatus(RequestStatus.SERVER_ERROR);
		XMLMessage[] pdus = { factory.createPlaceOrderRequest(), factory.createConfirmOrderRequest(),
			factory.createQueryServiceRequest(), factory.createSmsMtRequest(), factory.createSmsMoRequest(),
			factory.createPlaceOrderResponse(), factory.createConfirmOrderResponse(),
			factory.createQueryServiceResponse(), factory.createSmsMtResponse(), factory.createSmsMoResponse() };
		// Each of the ten PDU types must refuse a document whose root is ErrorRsp.
		for (int i = 0; i < pdus.length; i++)
		{
			try
			{
				pdus[i].setXML(error.getXML());
				fail(pdus[i].getRootElementName() + " took an ErrorRsp");
			} catch (A2PMessageException expected)
			{
			}
		}
		SmsMtResponse sent = factory.createSmsMtResponse();
		sent.setStatus(RequestStatus.SUCCESS);
		try
		{
			// The reverse case: the generic error response refuses an SMS MT response document.
			factory.createGenericErrorResponse().setXML(sent.getXML());
			fail("ErrorRsp took an SmsMtRsp");
		} catch (A2PMessageException expected)
		{
		}
	}

	@Test
	public void optionalPriceAndEmptyTextsAreRead() throws Exception
	{
		PlaceOrderRequest place = placeOrder();
		Document d = place.getXML();
		// "*" matches any namespace, and the Price element is removed directly from the generated
		// document.
		Node price = d.getElementsByTagNameNS("*", "Price").item(0);
		price.getParentNode().removeChild(price);
		PlaceOrderRequest back = factory.createPlaceOrderRequest();
		back.setXML(d);
		assertEquals("SKU-1", back.getItem().getProduct().getProductId());
		// A missing Price is read back as 0.
		assertEquals(0f, back.getItem().getProduct().getPrice(), 0f);

		ErrorResponse error = factory.createGenericErrorResponse();
		error.setStatus(RequestStatus.SERVER_ERROR, "down");
		error.setDetail("later");
		d = error.getXML();
		String[] empty = { "StatusText", "Detail" };
		for (int i = 0; i < empty.length; i++)
		{
			Node n = d.getElementsByTagNameNS("*", empty[i]).item(0);
			// Removing the only text child leaves the element empty, and the assertions expect ""
			// rather than null.
			n.removeChild(n.getFirstChild());
		}
		ErrorResponse errorBack = factory.createGenericErrorResponse();
		errorBack.setXML(d);
		assertSame(RequestStatus.SERVER_ERROR, errorBack.getStatus());
		assertEquals("", errorBack.getStatusText());
		assertEquals("", errorBack.getDetail());
	}
}
