package com.miveno.api.a2p.transport.soap_http;

import com.miveno.api.a2p.MessageFailedException;
import com.miveno.api.a2p.pdu.A2PMessageException;
import com.miveno.api.a2p.pdu.A2PMessageFactory;
import com.miveno.api.a2p.pdu.ConfirmOrderRequest;
import com.miveno.api.a2p.pdu.ErrorResponse;
import com.miveno.api.a2p.pdu.XMLMessage;
import com.miveno.api.a2p.transport.A2PTransmitter;
import com.miveno.api.a2p.transport.A2PTransportEndPoint;
import com.miveno.api.a2p.transport.A2PTransportException;
import com.miveno.toolbox.xml.DOMSerializer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.Detail;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Transport for XMLMessage objects using SOAPMessage instances and HTTP
 * as the envelope mechanism.
 */

public class A2PSoapHttpTransmitter extends A2PTransmitter {
    private A2PSoapHttpTransportEndPoint _endPoint = null;
    private SOAPConnection _sc = null;
    private SOAPConnectionFactory _scf = null;
    private MessageFactory _mf = null;
    private DocumentBuilder _db = null;
    protected final Log _log = LogFactory.getLog(A2PSoapHttpTransmitter.class);

    /**
     * Builds the parser, SOAP connection and message factory once; every sendPdu call reuses them.
     * Only a SOAPException aborts construction.
     */
    public A2PSoapHttpTransmitter() throws A2PTransportException {
        try {
            DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
            _db = dbfactory.newDocumentBuilder();
            _scf = SOAPConnectionFactory.newInstance();
            _sc = _scf.createConnection();
            _mf = MessageFactory.newInstance();
        } catch (SOAPException se) {
            _log.error("Unable to instantiate transmitter by SOAPException.");
            throw new A2PTransportException("", se);
        } catch (ParserConfigurationException pce) {
            _log.error("");
        } catch (RuntimeException e) {
        } catch (Exception e) {
        }
    }

    /**
     * An endpoint of any other type is ignored and the earlier one is kept. sendPdu needs a
     * SOAP/HTTP endpoint set first.
     */
    public void setEndPoint(A2PTransportEndPoint theEndPoint) {
        if (theEndPoint instanceof A2PSoapHttpTransportEndPoint) {
            _endPoint = (A2PSoapHttpTransportEndPoint) theEndPoint;
        }
    }

    /**
     * Takes an XMLMessage and sends the PDU to the platform mobile365 handler
     * as defined in the setEndPoint() method. If the operation is successful, the XMLMessage will insert the XML response within itself.
     * If the platform answers with a fault, a MessageFailedException is thrown; other failures
     * are reported as an A2PTransportException.
     */
    public void sendPdu(XMLMessage theRequest, XMLMessage theResponse)
            throws A2PMessageException, A2PTransportException, MessageFailedException {
        SOAPMessage soapRequest = null;
        SOAPMessage soapResponse = null;
        SOAPBody soapRequestBody = null;

        // A fresh document is made for each call. It receives either the error PDU or the response
        // PDU.
        Document d = _db.newDocument();

        try {
            _log.debug("Building SOAP encapsulation ...");
            soapRequest = _mf.createMessage();

            // If we are sending confirm-order request, need to add authenicate field to mime header.
            if (theRequest instanceof ConfirmOrderRequest) {
                String token = ((ConfirmOrderRequest) theRequest).getAuthenticateValue();
                // A null token, or one of five characters or fewer, sends no Authorization header.
                if (token != null && token.length() > 5) {
                    MimeHeaders mh = soapRequest.getMimeHeaders();
                    mh.addHeader("Authorization", token);
                }
            }

            soapRequestBody = soapRequest.getSOAPBody();
            // The whole PDU is serialized even when debug logging is off, because the string is
            // built before debug() is called.
            _log.debug("PDU to send: \n" + DOMSerializer.toString(theRequest.getXML()));

            soapRequestBody.addDocument(theRequest.getXML());

            // This is a blocking HTTP call to the endpoint URL. A null endpoint fails here and
            // surfaces as A2PTransportException.
            soapResponse = _sc.call(soapRequest, _endPoint.getURL());

            SOAPBody responseBody = soapResponse.getSOAPBody();

            _log.debug("Response received ...");

            if (responseBody.hasFault()) {
                // A fault is reported as a MessageFailedException.

                SOAPFault fault = responseBody.getFault();
                ErrorResponse er = A2PMessageFactory.newInstance().createGenericErrorResponse();
                Detail soapFaultDetail;
                NodeList detailNodeList = null;
                soapFaultDetail = fault.getDetail();

                // When getDetail returns null, the fault's direct children are scanned for a local
                // name equal to Detail, ignoring case. The last match wins. With no detail at all,
                // the list stays null.
                if (soapFaultDetail == null) {
                    _log.debug("Fault found, but can't access detail element directly ... beginning hunt.  ");

                    NodeList faultList = responseBody.getFault().getChildNodes();

                    for (int i = 0; i < faultList.getLength(); i++) {
                        Node n = faultList.item(i);
                        if (n.getLocalName() != null && n.getLocalName().compareToIgnoreCase("Detail") == 0) {
                            detailNodeList = n.getChildNodes();
                        }
                    }
                } else {
                    // getElementsByTagName("*") lists every descendant element in document order,
                    // not just direct children.
                    detailNodeList = soapFaultDetail.getElementsByTagName("*");
                }

                // The root element name is used as a regular expression and matched with find().
                // Any local name that contains it qualifies.
                Pattern p = Pattern.compile(er.getRootElementName());
                Matcher m = null;
                Node n = null;

                // The first detail element that matches raises MessageFailedExceptionViaSoap. Without
                // one, the fault raises A2PMessageException.
                for (int i = 0; detailNodeList != null && i < detailNodeList.getLength(); i++) {
                    n = detailNodeList.item(i);
                    m = p.matcher(n.getLocalName() == null ? "" : n.getLocalName());
                    if (m.find()) {
                        copyAsRoot(d, n);
                        er.setXML(d);
                        _log.debug("PDU received:\n" + DOMSerializer.toString(d));
                        // This is thrown inside the try block. The MessageFailedException catch
                        // below rethrows it unchanged instead of wrapping it.
                        throw new MessageFailedExceptionViaSoap(er);
                    }
                }
                throw new A2PMessageException("Detailed error message found, but unable to unmarshall.");
            }

            NodeList responseNodeList = responseBody.getChildNodes();

            int i = 0;
            while (i < responseNodeList.getLength()) {
                Node rsp = responseNodeList.item(i);
                // This is an exact, case-sensitive match on the local name; only the first
                // matching body child is copied. Text children have no local name and are passed
                // over. If none matches, d stays empty and is still set on theResponse.
                if (rsp.getLocalName() != null && rsp.getLocalName().compareTo(theResponse.getRootElementName()) == 0) {
                    copyAsRoot(d, rsp);
                    break;
                }
                i++;
            }
            _log.debug("PDU received:\n" + DOMSerializer.toString(d));
            theResponse.setXML(d);

        } catch (MessageFailedException e) {
            // roll it up and throw it to the invoker
            throw e;
        } catch (Exception e) {
            // Only the message text is kept. The original exception is logged at debug level but
            // not chained as the cause.
            _log.debug("Exception Trace:", e);
            throw new A2PTransportException(e.getMessage());
        }
    }

    /**
     * Rebuilds the element as the root of d, so the PDU read from d does not share nodes with the
     * SOAP message's DOM. Text between the child elements, such as indentation, is not copied.
     */
    private void copyAsRoot(Document d, Node element) throws SOAPException {
        Element root = d.createElementNS(element.getNamespaceURI(), element.getNodeName());
        d.appendChild(root);
        NodeList nl = element.getChildNodes();
        for (int j = 0; j < nl.getLength(); j++) {
            Node nextNode = nl.item(j);
            if (nextNode.getNodeType() == Node.ELEMENT_NODE) {
                root.appendChild(convertDOMToElement(d, nextNode));
            }
        }
    }

    /**
     * Responsible for constructing a JAXP 1.1 Element instance from an
     * org.w3c.dom.Node
     *
     * @param doc     The owner of the new Element
     * @param DOMNode The Node to convert.
     * @return An element representing the passed node.
     * @throws SOAPException if the node isn't the correct node type.
     */
    private Element convertDOMToElement(Document doc, Node DOMNode) throws SOAPException {
        if (DOMNode.getNodeType() != Node.ELEMENT_NODE) {
            throw new SOAPException("DOMNode must of type ELEMENT_NODE");
        }
        Element ele = doc.createElementNS(DOMNode.getNamespaceURI(), DOMNode.getNodeName());
        if (DOMNode.hasAttributes()) {
            NamedNodeMap DOMAttributes = DOMNode.getAttributes();
            int noOfAttributes = DOMAttributes.getLength();
            for (int i = 0; i < noOfAttributes; i++) {
                Node attr = DOMAttributes.item(i);
                // Attributes are copied with their qualified names and namespace URIs, so prefixes
                // carry over.
                ele.setAttributeNS(attr.getNamespaceURI(), attr.getNodeName(),
                        attr.getNodeValue());
            }
        }
        if (DOMNode.hasChildNodes()) {
            NodeList children = DOMNode.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                // Text is copied, and processing instructions and doctypes are dropped. Every
                // other node type recurses, so comments or CDATA sections throw SOAPException.
                switch (child.getNodeType()) {
                    case Node.TEXT_NODE:
                        Node tNode = doc.createTextNode(child.getNodeValue());
                        ele.appendChild(tNode);
                        break;
                    case Node.PROCESSING_INSTRUCTION_NODE:
                    case Node.DOCUMENT_TYPE_NODE:
                        break;
                    default:
                        ele.appendChild(convertDOMToElement(doc, child));
                        break;
                }
            }
        }
        return ele;
    }
}
