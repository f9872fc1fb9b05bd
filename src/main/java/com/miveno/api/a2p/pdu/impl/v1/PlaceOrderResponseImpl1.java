/*
 * Holds a place-order response (a required status and VASP order ID plus optional status text) and
 * maps it to and from a DOM document rooted at PlaceOrderRsp. The setters fill an outgoing
 * message, and getXML validates it and writes Status, an optional StatusText, then VASPOrderID.
 * setXML finds the root anywhere in the input, copies the Status, VASPOrderID and StatusText
 * values into the fields, and validates the result.
 */
package com.miveno.api.a2p.pdu.impl.v1;

import com.miveno.api.a2p.datatypes.RequestStatus;
import com.miveno.api.a2p.pdu.A2PMessageException;
import com.miveno.api.a2p.pdu.PlaceOrderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PlaceOrderResponseImpl1 extends Version1Pdu implements PlaceOrderResponse {
    private RequestStatus _Status = null;
    private String _StatusText = null;
    private String _VASPOrderID = null;
    private final String ROOTELEMENTNAME = "PlaceOrderRsp";

    public PlaceOrderResponseImpl1() {
    }

    /**
     * Null is rejected; the status name becomes the default text, which setStatusText can replace
     * later.
     */
    public void setStatus(RequestStatus theStatus) {
        if (theStatus == null) {
            throw new NullPointerException();
        }
        _Status = theStatus;
        _StatusText = theStatus.getName();
    }

    public void setStatus(RequestStatus theStatus, String statusText) {
        if (theStatus == null || statusText == null) {
            throw new NullPointerException();
        }
        // trim makes whitespace-only text count as empty, so it falls back to the status name.
        if (statusText.trim().length() == 0) {
            // If statusText is an empty string, send default.
            setStatus(theStatus);
        } else {
            _Status = theStatus;
            _StatusText = statusText;
        }
    }

    /**
     * Status is checked first, so a message missing both values reports "No Status".
     */
    public void validate() throws A2PMessageException {
        if (_Status == null) {
            throw new A2PMessageException("No Status");
        }
        if(_VASPOrderID == null){
            throw new A2PMessageException("No VASPOrderID");
        }
    }

    public RequestStatus getStatus() {
        return _Status;
    }

   public String getVASPOrderID(){
        return _VASPOrderID;
    }

    /**
     * Accepts null, in which case getXML leaves StatusText out.
     */
    public void setStatusText(String theStatusText) {
        _StatusText = theStatusText;
    }

    /**
     * Rejects null right away, because validate and getXML both need an order ID.
     */
    public void setVASPOrderID(String theVASPOrderId) throws A2PMessageException {
        if (theVASPOrderId == null) {
            throw new A2PMessageException("VASPOrderId cannot be null.");
        }
        _VASPOrderID = theVASPOrderId;
    }

    public String getStatusText() {
        return _StatusText;
    }

    public Document getXML() throws A2PMessageException {
        // Validating first makes _Status and _VASPOrderID non-null before they are written.
        validate();
        Document d = buildBaseDoc(ROOTELEMENTNAME);
        Element root = d.getDocumentElement();
        // Required elements ///////////////////////////////////////////////
        root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "Status",
                String.valueOf(_Status.getValue())));
        // Optional elements ///////////////////////////////////////////////
        if (_StatusText != null) {
            root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "StatusText", _StatusText));
        }
        // VASPOrderID comes after the optional StatusText in the output.
        root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "VASPOrderID", _VASPOrderID));
        return d;
    }

    public String getRootElementName() {
        return ROOTELEMENTNAME;
    }

    public void setXML(Document theXML) throws A2PMessageException {
        // The "*" namespace matches PlaceOrderRsp in any namespace; item(0) is the first in
        // document order, or null.
        Element responseElement =
                (Element) theXML.getElementsByTagNameNS("*", ROOTELEMENTNAME).item(0);
        if (responseElement == null) {
            throw new A2PMessageException("Document does not match format for this PDU type.");
        }
        // A missing or foreign namespace only logs a warning and parsing continues.
        String namespace = responseElement.getNamespaceURI();
        if (namespace == null) {
            _log.warn("Unable to verify protocol version by namespace.");
        }else if (namespace.compareTo(NAMESPACEURI.VALUE) != 0) {
            _log.warn("Unable to verify protocol version by namespace.");
        }

        if (responseElement.getLocalName().compareTo(ROOTELEMENTNAME) != 0) {
            throw new A2PMessageException("Document does not match format for this PDU type.");
        }
        // The last argument is true for Status and VASPOrderID and false for the optional
        // StatusText.
        String  tempStatus = getTextValueFromElement("Status", responseElement, true);
        String  tempVASPOrderID = getTextValueFromElement("VASPOrderID", responseElement, true);
        String  tempStatusText = getTextValueFromElement("StatusText", responseElement, false);
        // Status text must be integer text such as "3", or parseInt throws NumberFormatException.
        _Status =  RequestStatus.fromValue(Integer.parseInt(tempStatus));
        _StatusText = tempStatusText;
        _VASPOrderID = tempVASPOrderID;
        // Runs after the fields are assigned, so a failure leaves the parsed values in place.
        validate();
    }
}
