/*
 * Holds one mobile-terminated SMS request (VASP ID, optional VASID, short code, subscriber MDN and
 * message text) and converts it to and from a DOM document rooted at SmsMtReq. The setters store
 * any value, null included. validate, called by getXML before building and by setXML after
 * reading, requires everything except VASID. The MDN is serialized with toString and rebuilt from
 * text through the datatype factory.
 */
package com.miveno.api.a2p.pdu.impl.v1;

import com.miveno.api.a2p.datatypes.A2PDatatypeFactory;
import com.miveno.api.a2p.datatypes.MDN;
import com.miveno.api.a2p.pdu.A2PMessageException;
import com.miveno.api.a2p.pdu.SmsMtRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Version 1 implementation of SmsMt requests.
 */
public class SmsMtRequestImpl1 extends Version1Pdu implements SmsMtRequest {
	protected final String ROOTELEMENTNAME = "SmsMtReq";
	private String _SHORTCODE = null;
	private MDN _SUBSCRIBERMDN = null;
	private String _TEXTMESSAGE = null;
	private String _VASPID = null;
	/**
	 * Optional: validate does not check it, and it is written only when non-null.
	 */
	private String _VASID = null;
	
	public String getRootElementName() {
		return ROOTELEMENTNAME;
	}
	
	/*
	 * @see com.miveno.api.a2p.pdu.SmsMtRequest#getVASPID()
	 */
	public String getVASPID() {
		return _VASPID;
	}

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMtRequest#setVASPID(String)
	 */
	public void setVASPID(String vaspid) {
		_VASPID = vaspid;
	}

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMtRequest#getVASID()
	 */
	public String getVASID() {
		return _VASID;
	}

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMtRequest#setVASID(String)
	 */
	public void setVASID(String vasid) {
		_VASID = vasid;
	}
	
	/*
	 * @see com.miveno.api.a2p.pdu.SmsMtRequest#getTextMessage()
	 */
	public String getTextMessage() {
		return _TEXTMESSAGE;
	}

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMtRequest#getShortCode()
	 */
	public String getShortCode() {
		return _SHORTCODE;
	}

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMtRequest#getSubscriberMdn()
	 */
	public MDN getSubscriberMdn() {
		return _SUBSCRIBERMDN;
	}

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMtRequest#setTextMessage(String)
	 */
	public void setTextMessage(String theTextMessage) {
		_TEXTMESSAGE = theTextMessage;
		
	}

	/*
	 * @see
	 * com.miveno.api.a2p.pdu.SmsMtRequest#setShortCode(String)
	 */
	public void setShortCode(String theShortCode) {
		_SHORTCODE = theShortCode;
		
	}

	/*
	 * @see
	 * com.miveno.api.a2p.pdu.SmsMtRequest#setSubscriberMdn(MDN)
	 */
	public void setSubscriberMdn(MDN theSubscriberMdn) {
		_SUBSCRIBERMDN = theSubscriberMdn;
		
	}

	public void setXML(Document theXML) throws A2PMessageException {
		// With "*" this matches the local name in any namespace anywhere in the document; item(0)
		// is null when there is no match.
		Element responseElement = (Element) theXML.getElementsByTagNameNS("*",
				ROOTELEMENTNAME).item(0);
		if (responseElement == null) {
			throw new A2PMessageException("Document does not match format for this PDU type.");
		}

		// Quick validate based on namespace
		String namespace = responseElement.getNamespaceURI();
		// Namespace problems are only logged; the root name check below can still reject the
		// document.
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
		// VASID and TextMessage are read with the flag false. A null VASID is kept as is, while a
		// null text message makes the closing validate throw.
		String tempVASID = getTextValueFromElement("VASID",
				responseElement, false);
		String tempSHORTCODE = getTextValueFromElement("ShortCode",
				responseElement, true);
		String tempSUBSCRIBERMDN = getTextValueFromElement("SubscriberMdn",
				responseElement, true);
		String tempTEXTMESSAGE = getTextValueFromElement("TextMessage",
				responseElement, false);

		_VASPID = tempVASPID;
		_VASID = tempVASID;
		_SHORTCODE = tempSHORTCODE;
		// Rebuilds the MDN from its text; the three fields above are already replaced when this
		// runs.
		_SUBSCRIBERMDN = A2PDatatypeFactory.newInstance().createMDN(
				tempSUBSCRIBERMDN);
		_TEXTMESSAGE = tempTEXTMESSAGE;
		
		// Will pass a A2PMessageException on to the caller if not valid
		validate();
	}

	/**
	 * Checks run in this order, so the first missing field names the exception. VASID is not
	 * checked.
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

		Document d = buildBaseDoc(ROOTELEMENTNAME);
		// Elements go out as VASPID, VASID (when present), ShortCode, SubscriberMdn, TextMessage.
		Element root = d.getDocumentElement();

		// Add data to root element
		root.appendChild(buildSimpleElement(d,
				"http://xml.vendor.example/specs/schema/A2P-1-0-0", "VASPID", _VASPID));
		
		// Only add the VASID if it is non-null
		if(_VASID != null) {
			root.appendChild(buildSimpleElement(d,
					"http://xml.vendor.example/specs/schema/A2P-1-0-0", "VASID", _VASID));
		}
			
		root.appendChild(buildSimpleElement(d,
				"http://xml.vendor.example/specs/schema/A2P-1-0-0", "ShortCode",
				_SHORTCODE));
		// The MDN's toString form is the text that setXML passes back to createMDN.
		root.appendChild(buildSimpleElement(d,
				"http://xml.vendor.example/specs/schema/A2P-1-0-0", "SubscriberMdn",
				_SUBSCRIBERMDN.toString()));
		root.appendChild(buildSimpleElement(d,
				"http://xml.vendor.example/specs/schema/A2P-1-0-0", "TextMessage",
				_TEXTMESSAGE));

		return d;
	}

}
