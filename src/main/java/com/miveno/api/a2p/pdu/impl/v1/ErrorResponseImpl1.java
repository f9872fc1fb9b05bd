/*
 * Holds an error response (a required status, optional status text and optional detail) and maps
 * it to and from a DOM document rooted at ErrorRsp. Either setStatus also sets the status text,
 * which defaults to the status name. setXML finds the root and then scans only its direct
 * children, once each for Status, StatusText and Detail. It matches local names without regard to
 * case and takes the first hit. getXML validates, then writes Status, StatusText and Detail in
 * that order.
 */
package com.miveno.api.a2p.pdu.impl.v1;

import com.miveno.api.a2p.datatypes.RequestStatus;
import com.miveno.api.a2p.pdu.A2PMessageException;
import com.miveno.api.a2p.pdu.ErrorResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ErrorResponseImpl1 extends Version1Pdu implements ErrorResponse {
    private final static String ROOTELEMENTNAME = "ErrorRsp";
    private RequestStatus _Status = null;
    private String _StatusText = null;
    private String _Detail = null;

    public ErrorResponseImpl1() {
    }

    public void setStatus(RequestStatus theStatus) {
        // Null is rejected explicitly, and the status name becomes the default text.
        if (theStatus != null){
            _Status = theStatus;
            _StatusText = theStatus.getName();
        }else{
            throw new NullPointerException();
        }
    }

    public void setStatus(RequestStatus theStatus, String statusText) {
        if (theStatus == null || statusText == null){
            throw new NullPointerException();
        }
        // trim makes whitespace-only text count as empty, so "  " also falls back to the status
        // name.
        if (statusText.trim().length() == 0){
            // If statusText is an empty string, send default.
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

    public void setDetail(String theDetail){
        _Detail = theDetail;
    }

    public RequestStatus getStatus(){
        return _Status;
    }

    public String getStatusText(){
        return _StatusText;
    }

    public String getDetail(){
        return _Detail;
    }

    public void setXML (Document theXML) throws A2PMessageException {
        // The "*" namespace matches ErrorRsp in any namespace; item(0) is the first in document
        // order, or null.
        Element responseElement =
                (Element) theXML.getElementsByTagNameNS("*", ROOTELEMENTNAME).item(0);
        if (responseElement == null) {
            throw new A2PMessageException("Document does not match format for this PDU type.");
        }
        // A missing or different namespace is only logged.
        if (responseElement.getNamespaceURI() == null || responseElement.getNamespaceURI()
                .compareTo(NAMESPACEURI.VALUE) != 0){
            _log.warn("Unable to verify protocol version by namespace.");
        }
        // This parser will only recognize one error.
        if (responseElement.getLocalName().compareTo(ROOTELEMENTNAME) != 0){
            throw new A2PMessageException("Document does not match format for " +
                    "this PDU type.");
        }
        // getChildNodes holds direct children only, text nodes included; those have a null local
        // name and are skipped by the null checks below.
        NodeList listOfElements = responseElement.getChildNodes();
        Node targetElement;
        // Stays true until a Status child is found, so a document without one fails before
        // StatusText or Detail is read.
        boolean statusError = true;
        for (int i = 0; i < listOfElements.getLength(); i++){
            targetElement = listOfElements.item(i);
            if (targetElement.getLocalName() != null
                    && targetElement.getLocalName().compareToIgnoreCase("Status") == 0){
                // Reads the first child's value, so <Status>5</Status> gives fromValue(5);
                // whitespace around the number makes parseInt throw, and an empty Status element
                // has no first child and fails with a NullPointerException.
                _Status = RequestStatus.fromValue(Integer.parseInt(
                        targetElement.getFirstChild().getNodeValue()));
                statusError = false;
                // Stopping at the first match means later duplicate Status children are ignored.
                break;
            }
        }
        if (statusError){
            throw new A2PMessageException("Required ElementStatus is missing.");
        }
        // StatusText and Detail are optional; when absent the fields keep whatever they held
        // before this call.
        for (int i = 0; i < listOfElements.getLength(); i++){
            targetElement = listOfElements.item(i);
            if (targetElement.getLocalName() != null
                    && targetElement.getLocalName().compareToIgnoreCase("StatusText") == 0){
                // getTextContent joins all descendant text, so any nested markup is flattened into
                // one string.
                _StatusText = targetElement.getTextContent();
                break;
            }
        }
        for (int i = 0; i < listOfElements.getLength(); i++){
            targetElement = listOfElements.item(i);
            if (targetElement.getLocalName() != null
                    && targetElement.getLocalName().compareToIgnoreCase("Detail") == 0){
                // As with Status and StatusText, only the first Detail child is used.
                _Detail = targetElement.getTextContent();
                break;
            }
        }
        // Runs after the fields are set, and rejects the message if _Status is still null.
        validate();
    }

    public Document getXML() throws A2PMessageException {
        // Validating first makes _Status non-null before getValue is called.
        validate();
        Document d = buildBaseDoc(ROOTELEMENTNAME);
        Element root = d.getDocumentElement();
        // Required elements ///////////////////////////////////////////////
        root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "Status",
                String.valueOf(_Status.getValue())));
        // Optional values appear only when non-null; a status with value 5 is written as Status
        // text "5".
        if (_StatusText != null){
            root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "StatusText", _StatusText));
        }
        if (_Detail != null){
            root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "Detail", _Detail));
        }
        return d;
    }

    public String getRootElementName(){
        return ROOTELEMENTNAME;
    }
}
