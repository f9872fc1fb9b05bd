/*
 * Turns an incoming SOAP request into an A2P request, passes it to a handler that subclasses
 * supply, and wraps the handler's A2P response back into SOAP. processSOAPMessageRequest drives
 * the whole path. getRequestMessageFromSOAP picks the request type by the local name of the body
 * element and copies that element into a fresh DOM document. getResponseToA2PRequest then
 * dispatches by type, and putA2PResponseInSOAP rebuilds the response under the SOAP body. Only a
 * MessageFailedException thrown by a handler becomes a SOAP fault, through putA2PResponseInFault;
 * unparseable or unsupported requests get an ordinary error response. init must run first because
 * it creates the shared DocumentBuilder.
 */
package com.miveno.api.a2p.servlet;

import com.miveno.api.a2p.MessageFailedException;
import com.miveno.api.a2p.datatypes.RequestStatus;
import com.miveno.api.a2p.pdu.A2PMessageException;
import com.miveno.api.a2p.pdu.A2PMessageFactory;
import com.miveno.api.a2p.pdu.ConfirmOrderRequest;
import com.miveno.api.a2p.pdu.ErrorResponse;
import com.miveno.api.a2p.pdu.GenericResponse;
import com.miveno.api.a2p.pdu.PlaceOrderRequest;
import com.miveno.api.a2p.pdu.PlaceOrderResponse;
import com.miveno.api.a2p.pdu.QueryServiceRequest;
import com.miveno.api.a2p.pdu.QueryServiceResponse;
import com.miveno.api.a2p.pdu.SmsMoRequest;
import com.miveno.api.a2p.pdu.SmsMtRequest;
import com.miveno.api.a2p.pdu.XMLMessage;
import com.miveno.commons.servlet.FaultCapableJAXMServlet;

import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.Detail;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Subclasses only implement the handlers. Parsing, dispatch and SOAP wrapping all happen here, and
 * msgFactory and createElementNodeFromSOAPElement come from the parent class.
 */
public abstract class A2PRequestServlet extends FaultCapableJAXMServlet {
	static final long serialVersionUID = 8628400889200011604L;
	/**
	 * Null until init runs. It is shared by all requests, so callers lock on it around
	 * newDocument.
	 */
	private DocumentBuilder _db = null;
    protected static Log _log = LogFactory.getLog(A2PRequestServlet.class);
	
	/**
	 *  Handler for incoming PlaceOrderRequest messages.  The method should
	 *  be used to implemented valid handling of the message.
	 *
	 *  @param request The incoming A2P request message.
	 *  @return the A2P Response, an instance of {@link PlaceOrderResponse}
	 *  @throws MessageFailedException containing a valid failure status
	 *          code (see {@link RequestStatus}.)
	 */

	public abstract PlaceOrderResponse onPlaceOrder(PlaceOrderRequest request)
	   throws MessageFailedException;

	/**
     *  Handler for incoming QueryServiceRequest messages.  The method should
     *  be used to implemented valid handling of the message.
     *
     *  @param  request The incoming A2P request message.
     *  @return the A2P Response, an instance of {@link QueryServiceResponse}
     *  @throws MessageFailedException containing a valid failure status
     *          code (see {@link RequestStatus}.)
     */

	public abstract QueryServiceResponse onQueryService(QueryServiceRequest request)
	  throws MessageFailedException;

	/** {@inheritDoc} */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        _log.info("Initializing A2PRequestServerlet ... ");
        try {
            _log.info("Success!  Initializing additional servlet resources ...");
            DocumentBuilderFactory dbfactory =
                DocumentBuilderFactory.newInstance();
            dbfactory.setNamespaceAware(true);
            _db = dbfactory.newDocumentBuilder();
            _log.info("Success!  Servlet init complete.");
        }
        catch(Exception e) {
            _log.error("An Exception occured during servlet initialization.");
            // Wrapping the failure in ServletException makes the container refuse to put the
            // servlet into service rather than run it without a builder.
            throw new ServletException(e);
        }
    }

    /**
     * Creates and returns a SOAP response given a
     * SOAP request.
     */

    protected SOAPMessage processSOAPMessageRequest(SOAPMessage request) {
        try {
            // Returns null instead of throwing for any parse or marshalling problem, and
            // getResponseToA2PRequest turns that null into an INVALID_REQUEST response.
            XMLMessage theRequest = getRequestMessageFromSOAP(request);
            GenericResponse theResponse = getResponseToA2PRequest(theRequest);

            // Error responses built for null or unsupported requests also take this path, so they
            // go out as a normal SOAP body, not as a fault.
            return putA2PResponseInSOAP(theResponse);
        }
        catch (MessageFailedException e) {
            _log.info("Binding failure to a SOAP fault.");
            // Only a handler's MessageFailedException reaches here. Its status and detail are
            // copied into an ErrorResponse, which is carried in the fault detail.
            return putA2PResponseInFault(createErrorResponseMessage(e));
        }
    }

   /**
    * Calls the appropriate handler based on the type of
    * request passed in (i.e. it instanceof's the message
    * and calls the appropriate onRequest() method.)
    */

   protected GenericResponse getResponseToA2PRequest(XMLMessage req)
        throws MessageFailedException {
        // A null here means getRequestMessageFromSOAP already failed and logged the cause.
        if (req==null) {
            _log.info("Null requests are invalid.  API encountered a problem that prevented determination of request.");
            _log.info("Autoresponse will be used.  Please refer to previous log entries for cause.");
            MessageFailedException e = new MessageFailedException(RequestStatus.INVALID_REQUEST);
            return createErrorResponseMessage(e);
        }
        else {
            _log.debug("Begin determining type of request received.");
            // Only place-order and query-service requests are handled. Confirm-order, SMS MO and
            // SMS MT requests can still be parsed, but they fall through to the INVALID_REQUEST
            // response below unless a subclass overrides this method.
            if (req instanceof PlaceOrderRequest){
                _log.info("A PlaceOrderRequest has been received. Generating a response.");
                return (onPlaceOrder((PlaceOrderRequest) req));

            }
            if (req instanceof QueryServiceRequest) {
                _log.info("A QueryServiceRequest has been received.  Generating a response.");
                return(onQueryService((QueryServiceRequest) req));
            }

            _log.error("A properly formated request was received, but it is an invalid request type for this servlet.");
            MessageFailedException ee = new MessageFailedException(RequestStatus.INVALID_REQUEST);
            return createErrorResponseMessage(ee);
        }


   }

   /**
    * Creates and returns an error response PDU given a
    * MessageFailedException
    *
    * @param e The failure
    */

   protected GenericResponse createErrorResponseMessage(MessageFailedException e) {
       // The status and detail come straight from the exception. Both the null-request case and
       // the unsupported-type case pass INVALID_REQUEST.
       A2PMessageFactory factory = A2PMessageFactory.newInstance();
       ErrorResponse r = factory.createGenericErrorResponse();
       r.setStatus(e.getStatus());
       r.setDetail(e.getDetail());
       return r;
   }

    /**
     * Returns a request  PDU message from a SOAPMessage object.
     */

    protected XMLMessage getRequestMessageFromSOAP(SOAPMessage msg) {
        A2PMessageFactory factory = A2PMessageFactory.newInstance();
        // A fresh document per request receives the imported request element. Requests share
        // the one builder, which is not thread safe.
        Document d;
        synchronized (_db) {
            d = _db.newDocument();
        }

        try {
            _log.debug("Begin marshalling soap request into A2P request ...");
            SOAPBody sb = msg.getSOAPBody();
            // If the body has no element child, next eventually throws NoSuchElementException. The
            // general catch below turns that into a null return.
            Iterator soapBodyIterator = sb.getChildElements();
           //We assume there is just one element child, the request.

            Object child = soapBodyIterator.next();
            // Text between elements, such as indentation, is passed over.
            while (!(child instanceof SOAPElement)) {
                child = soapBodyIterator.next();
            }
            SOAPElement requestElement = (SOAPElement) child;
            XMLMessage returnRequest = null;
            String nodeName = requestElement.getLocalName();
            _log.debug("Attempting to marshall element with name " +
                nodeName + " into a A2P request ...");

            // All five request objects are created only so their root element names can be
            // compared; one of them is kept.
            ConfirmOrderRequest cor = factory.createConfirmOrderRequest();
            PlaceOrderRequest por = factory.createPlaceOrderRequest();
            QueryServiceRequest qsr = factory.createQueryServiceRequest();
            SmsMoRequest smor = factory.createSmsMoRequest();
            SmsMtRequest smtr = factory.createSmsMtRequest();
            
            // compareTo equal to zero means an exact, case-sensitive match on the local name; the
            // namespace is not checked. For example, a body element whose local name equals
            // por.getRootElementName() selects por.
            if (nodeName.compareTo
                (cor.getRootElementName()) == 0) {
                returnRequest = cor;
            }
            else if (nodeName.compareTo
                (por.getRootElementName()) == 0) {
                returnRequest = por;
            }
            else if (nodeName.compareTo
                (qsr.getRootElementName()) == 0) {
                returnRequest = qsr;
            }
            else if (nodeName.compareTo
                (smor.getRootElementName()) == 0) {
                 returnRequest = smor;
             }
            else if (nodeName.compareTo
                (smtr.getRootElementName()) == 0) {
                returnRequest = smtr;
            }

            // A body element with any other name yields null, which later becomes an
            // INVALID_REQUEST response.
            if (returnRequest==null) {
                _log.debug("... Failed!");
                return null;
            }

            // importNode makes a deep copy owned by d, so the PDU receives a standalone document
            // instead of nodes tied to the SOAP message.
            d.appendChild(d.importNode(requestElement,true));

            _log.debug("... Success!");
            // If setXML rejects the document, its A2PMessageException is caught below and the
            // method returns null.
            returnRequest.setXML(d);
            return returnRequest;

        }
        catch (SOAPException e) {
            _log.error("A problem was encountered while parsing the incoming soap request.");
            _log.debug("Exception Trace: ", e);
            return null;
        }
        catch (A2PMessageException e) {
            _log.error(
                "A problem was encountered while marshalling soap request into a A2P Request.");
            _log.debug("Exception Trace: ", e);
            return null;
        }
        catch (Exception e) {
            _log.error(
               "An unexpected error occurred during message processing.  Exception trace follows: ",e);
            return null;
        }
    }

    /**
     * Returns a SOAP fault message given a Generic A2P response,
     * with the response placed in the fault detail.
     */

    protected SOAPMessage putA2PResponseInFault(GenericResponse pdu) {
        SOAPMessage returnMessage = null;
        try {
            _log.info("Creating soap fault response ...");
            // msgFactory is inherited from FaultCapableJAXMServlet.
            returnMessage = msgFactory.createMessage();

            SOAPEnvelope env = returnMessage.getSOAPPart().getEnvelope();

            SOAPFault fault = returnMessage.getSOAPBody().addFault();

            Detail detail = fault.addDetail();

            // The fault code is always Server in the SOAP 1.1 envelope namespace, whatever the A2P
            // status is; the status is carried by the fault string and the detail.
            fault.setFaultCode(env.createName
                ("Server", null, "http://schemas.xmlsoap.org/soap/envelope/"));

            fault.setFaultString(pdu.getStatusText());

            // The whole PDU root element, converted to a SOAP element, becomes the single child of
            // the detail.
            detail.addChildElement
                (createElementNodeFromSOAPElement
                 (returnMessage, pdu.getXML().getDocumentElement()));

            return returnMessage;
        }
        catch (Exception e) {
            // On any failure, the trace goes to standard error rather than the log, and the caller
            // receives null instead of a message.
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns a SOAP message with the given A2P response
     * as its SOAP body.
     */

    protected SOAPMessage putA2PResponseInSOAP(XMLMessage pdu) {

        SOAPMessage returnMessage = null;
        SOAPEnvelope env = null;
        try {
            _log.info("Creating soap response ... ");
            returnMessage = msgFactory.createMessage();
            env = returnMessage.getSOAPPart().getEnvelope();

            _log.debug("Unmarshalling A2P response and inserting into soap response ...");

            Document d = pdu.getXML();
            String mainLocalName = d.getDocumentElement().getLocalName();
            String prefix = d.getDocumentElement().getPrefix();
            String nsURI = d.getDocumentElement().getNamespaceURI();

            _log.debug("LocalName for docroot = " + mainLocalName);
            _log.debug("Prefix for docroot = " + prefix);
            _log.debug("URI for docroot = " + nsURI);

            SOAPBody sb = returnMessage.getSOAPBody();

            // The body element is rebuilt with the same local name, prefix and namespace as the
            // PDU root, and then the root's children are copied into it one by one.
            Name mainElementName = env.createName(mainLocalName,prefix,nsURI);
            SOAPElement mainElement = sb.addBodyElement(mainElementName);

            NodeList nl = pdu.getXML().getDocumentElement().getChildNodes();

            for (int i=0; i < nl.getLength(); i++) {

                // Each child is converted on its own. One that fails is logged at debug level and
                // skipped, so the response is still sent without that child.
                try {

                    _log.debug("Trying ... " + nl.item(i).getNodeName() +
                         " as Node type: " + nl.item(i).getNodeType());

                    SOAPElement nextElement = createElementNodeFromSOAPElement
				(returnMessage,nl.item(i));
                    mainElement.addChildElement(nextElement);
                }
                catch (Exception e) {
                    _log.debug("Exception Trace:",e);
                }
            }

            _log.info("Success!");
            return returnMessage;
        }
        catch (Exception e) {
            _log.error("A problem occurred while trying to create the soap response.");
            _log.debug("Exception trace:",e);
            return null;
        }
    }

}
