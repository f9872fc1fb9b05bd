/*
 * Holds the status reply to a mobile-originated SMS, a required status plus optional text, and
 * converts it to and from a DOM document rooted at SmsMoRsp. getXML calls validate first, so a
 * missing status throws before any output. setXML finds the root element, reads Status and
 * StatusText, stores them and validates last.
 */
package com.miveno.api.a2p.pdu.impl.v1;

import com.miveno.api.a2p.datatypes.RequestStatus;
import com.miveno.api.a2p.pdu.A2PMessageException;
import com.miveno.api.a2p.pdu.SmsMoResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Version 1 implementation of SmsMo responses.
 */
public class SmsMoResponseImpl1 extends Version1Pdu implements SmsMoResponse {
	private RequestStatus _Status = null;
	private String _StatusText = null;
	private final String ROOTELEMENTNAME = "SmsMoRsp";

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMoResponse#setStatus(RequestStatus)
	 */
	public void setStatus(RequestStatus theStatus) {
		if (theStatus == null) {
			throw new NullPointerException();
		}
		_Status = theStatus;
		// The text follows the status name. A text set earlier through setStatusText is
		// overwritten here, so set the status before the text.
		_StatusText = theStatus.getName();
	}

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMoResponse#setStatus(RequestStatus,
	 *      String)
	 */
	public void setStatus(RequestStatus theStatus, String statusText) {
		if (theStatus == null || statusText == null) {
			throw new NullPointerException();
		}
		// Whitespace-only text, such as " ", falls back to the status name.
		if (statusText.trim().length() == 0) {
			setStatus(theStatus);
		} else {
			_Status = theStatus;
			_StatusText = statusText;
		}
	}

	public void validate() throws A2PMessageException {
		if (_Status == null) {
			throw new A2PMessageException("No Status");
		}
	}

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMoResponse#getStatus()
	 */
	public RequestStatus getStatus() {
		return _Status;
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.a2p.pdu.SmsMoResponse#setStatusText(java.lang.String)
	 */
	public void setStatusText(String theStatusText) {
		// Accepts null, which drops StatusText from the XML, and replaces any name filled in by
		// setStatus.
		_StatusText = theStatusText;
	}

	/*
	 * @see com.miveno.api.a2p.pdu.SmsMoResponse#getStatusText()
	 */
	public String getStatusText() {
		return _StatusText;
	}

	public Document getXML() throws A2PMessageException {
		// Right now, let's make sure we can produce an XML doc
		validate();

		// Status is written as its numeric value in string form; StatusText is added only when
		// non-null.
		Document d = buildBaseDoc(ROOTELEMENTNAME);
		Element root = d.getDocumentElement();

		// Add data to root element
		root.appendChild(buildSimpleElement(d,
				"http://xml.vendor.example/specs/schema/A2P-1-0-0", "Status", _Status
						.getValue()
						+ ""));
		if(_StatusText != null){
			root.appendChild(buildSimpleElement(d,
					"http://xml.vendor.example/specs/schema/A2P-1-0-0", "StatusText",
					_StatusText));
		}
		return d;
	}

	public String getRootElementName() {
		return ROOTELEMENTNAME;
	}

	public void setXML(Document theXML) throws A2PMessageException {
		Element responseElement = (Element) theXML.getElementsByTagNameNS("*",
				ROOTELEMENTNAME).item(0);
		if (responseElement == null) {
			throw new A2PMessageException("Document does not match format for this PDU type.");
		}

		// Quick validate based on namespace
		String namespace = responseElement.getNamespaceURI();
		// A missing or foreign namespace only produces a warning.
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
		String tempStatus = getTextValueFromElement("Status", responseElement,
				true);
		String tempStatusText = getTextValueFromElement("StatusText",
				responseElement, false);

		// A Status that is not an int makes Integer.parseInt throw before either field changes.
		_Status = RequestStatus.fromValue(Integer.parseInt(tempStatus));
		_StatusText = tempStatusText;

		// Will pass a A2PMessageException on to the caller if not valid
		validate();
	}
}
