/*
 * Holds one mobile-originated SMS request (VASP ID, short code, subscriber MDN, message text and
 * an optional sender SPI) and converts it to and from a DOM document rooted at SmsMoReq. The
 * setters accept any value, null included. validate requires the first four fields; getXML runs it
 * before building and setXML runs it after reading. The MDN travels as text: getXML writes its
 * toString form, and setXML rebuilds it through the datatype factory.
 */
package com.miveno.api.a2p.pdu.impl.v1;

import com.miveno.api.a2p.datatypes.A2PDatatypeFactory;
import com.miveno.api.a2p.datatypes.MDN;
import com.miveno.api.a2p.pdu.A2PMessageException;
import com.miveno.api.a2p.pdu.SmsMoRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Version 1 implementation of SmsMo requests.
 */
public class SmsMoRequestImpl1 extends Version1Pdu implements SmsMoRequest {
	protected final String ROOTELEMENTNAME = "SmsMoReq";
	private String _SHORTCODE = null;
	private MDN _SUBSCRIBERMDN = null;
	private String _TEXTMESSAGE = null;
	private String _VASPID = null;
	/**
	 * validate does not check this field, and a null value leaves SenderSPI out of the XML.
	 */
	private String _SENDERSPI = null;
	
	public String getRootElementName() {
		return ROOTELEMENTNAME;
	}
	/*
	 * @see com.miveno.api.a2p.pdu.SmsMoRequest#getVASPID()
	 */
	public String getVASPID() {
		return _VASPID;
	}

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMoRequest#setVASPID(String)
	 */
	public void setVASPID(String vaspid) {
		_VASPID = vaspid;
	}

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMoRequest#getTextMessage()
	 */
	public String getTextMessage() {
		return _TEXTMESSAGE;
	}

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMoRequest#getShortCode()
	 */
	public String getShortCode() {
		return _SHORTCODE;
	}

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMoRequest#getSubscriberMdn()
	 */
	public MDN getSubscriberMdn() {
		return _SUBSCRIBERMDN;
	}
	
	/*
	 * @see com.miveno.api.a2p.pdu.SmsMoRequest#getSenderSPI()
	 */
	public String getSenderSPI() {
		return _SENDERSPI;
	}

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMoRequest#setTextMessage(String)
	 */
	public void setTextMessage(String theTextMessage) {
		_TEXTMESSAGE = theTextMessage;
		
	}

	/*
	 * @see
	 * com.miveno.api.a2p.pdu.SmsMoRequest#setShortCode(String)
	 */
	public void setShortCode(String theShortCode) {
		_SHORTCODE = theShortCode;
		
	}

	/*
	 * @see
	 * com.miveno.api.a2p.pdu.SmsMoRequest#setSubscriberMdn(MDN)
	 */
	public void setSubscriberMdn(MDN theSubscriberMdn) {
		_SUBSCRIBERMDN = theSubscriberMdn;
		
	}
	
	/*
	 * @see com.miveno.api.a2p.pdu.SmsMoRequest#setSenderSPI(String)
	 */
	public void setSenderSPI(String theSenderSPI) {
		_SENDERSPI = theSenderSPI;
	}
	
	public void setXML(Document theXML) throws A2PMessageException {
		// Finds the first element with this local name in any namespace anywhere in the document,
		// or null when there is none.
		Element responseElement = (Element) theXML.getElementsByTagNameNS("*",
				ROOTELEMENTNAME).item(0);
		if (responseElement == null) {
			throw new A2PMessageException("Document does not match format for this PDU type.");
		}

		// Quick validate based on namespace
		String namespace = responseElement.getNamespaceURI();
		// A namespace mismatch is only logged and does not stop parsing.
		if (namespace == null) {
			_log.warn("Unable to verify protocol version by namespace.");
		} else if (namespace
				.compareTo("http://xml.vendor.example/specs/schema/A2P-1-0-0") != 0) {
			_log.warn("Unable to verify protocol version by namespace.");
		}
		
		if (responseElement.getLocalName().compareTo(ROOTELEMENTNAME) != 0) {
			throw new A2PMessageException(
					"Document does not match format for this PDU type.");
		}

		// Extract data from elements
		String tempVASPID = getTextValueFromElement("VASPID",
				responseElement, true);
		String tempSHORTCODE = getTextValueFromElement("ShortCode",
				responseElement, true);
		String tempSUBSCRIBERMDN = getTextValueFromElement("SubscriberMdn",
				responseElement, true);
		// TextMessage is read with the flag false, unlike the three fields above. If this read
		// yields null, the closing validate still throws "No text message".
		String tempTEXTMESSAGE = getTextValueFromElement("TextMessage",
				responseElement, false);
		String tempSENDERSPI = getTextValueFromElement("SenderSPI",
				responseElement, false);


		_VASPID = tempVASPID;
		_SHORTCODE = tempSHORTCODE;
		// The subscriber number is rebuilt from its text through a new factory instance. VASP ID
		// and short code are already replaced when this runs.
		_SUBSCRIBERMDN = A2PDatatypeFactory.newInstance().createMDN(
				tempSUBSCRIBERMDN);
		_TEXTMESSAGE = tempTEXTMESSAGE;
		// An absent or empty sender SPI is stored as "", never null. A parsed request passed to
		// getXML therefore always carries a SenderSPI element, empty in that case.
		if ((tempSENDERSPI != null) && (tempSENDERSPI.length() > 0)) {
			_SENDERSPI = tempSENDERSPI;
		} else {
			_SENDERSPI = "";
		}
		
		// Will pass a A2PMessageException on to the caller if not valid
		validate();
	}

	/**
	 * Checks run in this order, so the first missing field names the exception. Sender SPI may be
	 * null.
	 */
	public void validate() throws A2PMessageException {
		if (_VASPID == null) {
			throw new A2PMessageException("No VASP ID");
		}
		if (_SHORTCODE == null) {
			throw new A2PMessageException("No ShortCode");
		}
		if (_SUBSCRIBERMDN == null) {
			throw new A2PMessageException("No subscriber MDN");
		}
		if (_TEXTMESSAGE == null) {
			throw new A2PMessageException("No text message");
		}
	}

	public Document getXML() throws A2PMessageException {
		validate();

		// Elements go out as VASPID, ShortCode, SubscriberMdn, SenderSPI, TextMessage. SenderSPI
		// is skipped only when null, not when empty.
		Document d = buildBaseDoc(ROOTELEMENTNAME);
		Element root = d.getDocumentElement();

		// Add data to root element
		root.appendChild(buildSimpleElement(d,
				"http://xml.vendor.example/specs/schema/A2P-1-0-0", "VASPID", _VASPID));
		root.appendChild(buildSimpleElement(d,
				"http://xml.vendor.example/specs/schema/A2P-1-0-0", "ShortCode",
				_SHORTCODE));
		// The MDN is written in its toString form, the same text setXML hands to createMDN.
		root.appendChild(buildSimpleElement(d,
				"http://xml.vendor.example/specs/schema/A2P-1-0-0", "SubscriberMdn",
				_SUBSCRIBERMDN.toString()));
		//Optional parameter which could be left out
		if(_SENDERSPI != null){
			root.appendChild(buildSimpleElement(d,
					"http://xml.vendor.example/specs/schema/A2P-1-0-0", "SenderSPI",
					_SENDERSPI));
		}
		root.appendChild(buildSimpleElement(d,
				"http://xml.vendor.example/specs/schema/A2P-1-0-0", "TextMessage",
				_TEXTMESSAGE));

		return d;
	}

}
