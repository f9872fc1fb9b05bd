/*
 * Holds a confirm-order response (a status, optional status text and an optional transaction ID)
 * and converts it to and from a DOM document rooted at ConfirmOrderRsp. Outgoing messages are
 * filled through the setters and rendered by getXML. Incoming ones are read by setXML, which
 * copies the Status, StatusText and TransactionID values into the fields. Both paths run validate,
 * which requires only the status.
 */
package com.miveno.api.a2p.pdu.impl.v1;

import com.miveno.api.a2p.datatypes.RequestStatus;
import com.miveno.api.a2p.pdu.A2PMessageException;
import com.miveno.api.a2p.pdu.ConfirmOrderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ConfirmOrderResponseImpl1 extends Version1Pdu implements ConfirmOrderResponse{
    /**
     * Local name that setXML searches for and that getXML passes to buildBaseDoc.
     */
    protected final String ROOTELEMENTNAME = "ConfirmOrderRsp";
    private RequestStatus _Status = null;
    private String _StatusText = null;
    private String _ConfirmationId = null;

    public ConfirmOrderResponseImpl1() {

    }

    public String getRootElementName(){
        return ROOTELEMENTNAME;
    }

    public RequestStatus getStatus(){
        return _Status;
    }

    public String getStatusText(){
        return _StatusText;
    }

    public String getConfirmationID() {
        return _ConfirmationId;
    }

    /**
     * The status name becomes the default text; a null status fails here with a
     * NullPointerException from getName.
     */
    public void setStatus(RequestStatus theStatus){
        _Status = theStatus;
        _StatusText = theStatus.getName();
    }

    public void setStatus(RequestStatus theStatus, String statusText) {
        if (theStatus == null || statusText == null){
            throw new NullPointerException();
        }
        // Because of trim, whitespace-only text such as "  " counts as empty and also gets the
        // default.
        if (statusText.trim().length() == 0){
            // If statusText is an empty string, send default.
            setStatus(theStatus);
        } else {
            _Status = theStatus;
            _StatusText = statusText;
        }
    }

    /**
     * Stored in the same field that getConfirmationID returns and getXML writes as TransactionID.
     */
    public void setTransactionID(String theConfirmationID){
        _ConfirmationId = theConfirmationID;
    }

    public void validate() throws A2PMessageException {
        if (_Status == null) {
            throw new A2PMessageException("No Status");
        }
    }

    public void setXML (Document theXML) throws A2PMessageException {
        // The "*" namespace matches the local name in any namespace, and item(0) takes the first
        // match in document order, or null if there is none.
        Element responseElement =
                (Element) theXML.getElementsByTagNameNS("*", ROOTELEMENTNAME).item(0);
        if (responseElement == null) {
            throw new A2PMessageException("Document does not match format for this PDU type.");
        }
        String namespace = responseElement.getNamespaceURI();
        // A missing or foreign namespace only logs a warning and parsing goes on.
        if (namespace == null){
            _log.warn("Unable to verify protocol version by namespace.");
        }else if (namespace.compareTo(NAMESPACEURI.VALUE) != 0){
            _log.warn("Unable to verify protocol version by namespace.");
        }
        if (responseElement.getLocalName().compareTo(ROOTELEMENTNAME) != 0){
            throw new A2PMessageException("Document does not match format for this PDU type.");
        }
        // The last argument is true for Status and false for the two optional values.
        String tempStatus = getTextValueFromElement("Status", responseElement, true);
        String tempID = getTextValueFromElement("TransactionID", responseElement, false);
        String tempStatusText = getTextValueFromElement("StatusText", responseElement, false);
        // Status text must be integer text such as "2"; null or non-numeric text makes parseInt
        // throw NumberFormatException, not A2PMessageException.
        _Status = RequestStatus.fromValue(Integer.parseInt(tempStatus));
        _StatusText = tempStatusText;
        _ConfirmationId = tempID;
        // validate runs after the fields are overwritten, so a failure here leaves the parsed
        // values in place.
        validate();
    }

    public Document getXML() throws A2PMessageException {
        // Validating first guarantees _Status is non-null before getValue is called below.
        validate();
        Document d = buildBaseDoc(ROOTELEMENTNAME);
        Element root = d.getDocumentElement();
        // Required elements ///////////////////////////////////////////////
        root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "Status",
                String.valueOf(_Status.getValue())));
        // Only non-null optional values are written; Status is written as its numeric value, so a
        // status whose value is 2 produces Status text "2".
        if (_StatusText != null){
            root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "StatusText", _StatusText));
        }
        if (_ConfirmationId != null){
            root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "TransactionID", _ConfirmationId));
        }
        return d;
    }
}
