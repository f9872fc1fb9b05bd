package com.miveno.api.mm7.servlet;

import com.miveno.api.mm7.pdu.MM7MessageFactory;
import com.miveno.api.mm7.pdu.MM7Request;
import com.miveno.api.mm7.pdu.MM7RequestWithAttachments;
import com.miveno.api.mm7.pdu.MM7Response;
import com.miveno.api.mm7.pdu.MM7VASPErrorResponse;
import com.miveno.api.mm7.pdu.PDUErrorCode;
import com.miveno.api.mm7.pdu.PDUException;
import com.miveno.api.mm7.pdu.datatypes.StatusCode;
import com.miveno.api.mm7.processor.MM7ProcessorException;
import com.miveno.commons.servlet.FaultCapableJAXMServlet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.Detail;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Responsible for the parsing of a request, response, or error into a MM7
 * object. Subclasses must implement the Abstract method
 * getResponseToMM7Request(MM7Request req), which is called only after parsing.
 */
abstract class MM7BaseRequestServlet extends FaultCapableJAXMServlet
{
	/**
	 * Used both to find the transaction id in the request header and to name the element written
	 * into every response header. The match is exact and case-sensitive.
	 */
	private static String TRANSACTIONID = "TransactionID";	// name of the transaction id element in the soap header

	private DocumentBuilder _db  = null;				// used to create documents for the soap body
	private MM7MessageFactory _msgFactory = null;		// used to instantiate all MM7 objects from the service
	/**
	 * Maps a short key to the XML element name of that message type. The request names are
	 * compiled as regular expressions for each request and matched with find(), so a name found
	 * anywhere inside an element's local name counts.
	 */
	private HashMap _nameCache = null;					// stores element names for fast message recognition

	public MM7BaseRequestServlet()
	{
		super();
	}

	/**
	 * Each subclass of this class must implement this method to get
	 * a meaningful response for every well formed MM7Request object.
	 *
	 * @param req	the parsed request
	 * @return 		a proper <code>MM7Response</code> object - may not be <code>null</code>
	 *
	 * @throws	MM7ProcessorException	if the request could not be processed
	 */
	protected abstract MM7Response getResponseToMM7Request(MM7Request req)
		throws MM7ProcessorException;

	/**
	 * Initializes all internal objects that cache arbitrary data in
	 * such a way that reducing time == increasing memory
	 *
	 * @param theConfig	the servlet config
	 * @throws ServletException if something goes wrong
	 */
	public void init(ServletConfig theConfig) throws ServletException
	{
		super.init(theConfig);
		try
		{
			_log.info("Initializing MM7 servlet resources ... ");
			_msgFactory = MM7MessageFactory.newInstance();
			DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
			_db = dbfactory.newDocumentBuilder();
			_nameCache = new HashMap();
			// Each message object is created only to read its XML name once. Request handling then
			// compiles patterns from these strings instead of building factory objects.
			_nameCache.put("SubmitReq", _msgFactory.createSubmitRequest().getXMLName());
			_nameCache.put("SubmitRsp", _msgFactory.createSubmitResponse().getXMLName());
			_nameCache.put("DeliverReq", _msgFactory.createDeliverRequest().getXMLName());
			_nameCache.put("DeliverRsp", _msgFactory.createDeliverResponse().getXMLName());
			_nameCache.put("ReadReplyReq", _msgFactory.createReadReplyRequest().getXMLName());
			_nameCache.put("ReadReplyRsp", _msgFactory.createReadReplyResponse().getXMLName());
			_nameCache.put("DeliveryReportReq", _msgFactory.createDeliveryReportRequest().getXMLName());
			_nameCache.put("DeliveryReportRsp", _msgFactory.createDeliveryReportResponse().getXMLName());
			// cache the error response names
			_nameCache.put("RSErrorRsp", _msgFactory.createRSErrorResponse().getXMLName());
			_nameCache.put("VASPErrorRsp", _msgFactory.createVASPErrorResponse().getXMLName());
			_log.info("... Success!");

		} catch (Exception e)
		{
			_log.error("Servlet initializing failed!");
			_log.debug("Exception trace:", e);
			// Any failure here fails init, so the servlet never handles a request with a null
			// factory, builder or name cache.
			throw new ServletException(e);
		}
	}

	/**
	 * This method is declared final.  The method is controlled by
	 * the Abstract method <code>getResponseToMM7Request(MM7Request)</code>
	 * which each subclass must implement.
	 *
	 * After receiving a <code>SOAPMessage</code> request parsing
	 * is handed to <code>processMM7Messsage</code> which handles
	 * the message by calling <code>getResponseToMM7Request(MM7Request)</code>
	 *
	 * A missing transaction id results in a validation error response.
	 *
	 * @param theRequest	the received <code>SOAPMessage</code>
	 * @throws Exception	an error occurred generating a response
	 * @return 				a valid <code>SOAPMessage</code> for delivery
	 */
	final protected SOAPMessage processSOAPMessageRequest(SOAPMessage theRequest)
		throws Exception
	{
		SOAPMessage soapResponse = null;
		String transactionID = null;
		_log.info("Received http request ... ");

		try {
			// A missing header, or a header without a TransactionID text value, gets a validation
			// error response before the body is parsed. No transaction id is set on that response.
			transactionID = getTransactionIdFromSOAPHeader(theRequest.getSOAPHeader());
		} catch (SOAPException e) {
			MM7VASPErrorResponse errorRsp = _msgFactory.createVASPErrorResponse();

			errorRsp.setStatusCode(StatusCode.VALIDATION_ERROR);
			errorRsp.setStatusText(e.getMessage());
			_log.error("Message processing failed due to validation error: " + e.getMessage());
			return putMM7ResponseInSOAP(errorRsp);
		}
		try {
				soapResponse = processMM7Message(theRequest, transactionID);
				// processMM7Message yields null only when the SOAP response could not be built,
				// and that is turned into an exception here.
				if (soapResponse == null)
				{
					_log.error("Unable to send a null soap message response.");
					throw new Exception("Invalid soap response - NULL");
				}
			} catch (Exception e)
			{
				_log.info("Unable to process request.", e);
				// Rethrown after logging so the caller decides how a processing failure reaches
				// the client.
				throw e;
			}
		return soapResponse;
	}

	/**
	 * Finds the payload and attachments and hands control off to the code that generates
	 * a response.
	 *
	 * @exception Exception
	 * @param soapMessage the received soap message
	 * @return	the soap response
	 */
	private SOAPMessage processMM7Message(SOAPMessage soapMessage, String transactionID)
		throws Exception
	{
		MM7Request mm7Request = null;
		MM7Response theResponse = null;
		_log.info("Recevied request via soap ...");

		try
		{
			// The catch order sets the status sent back. A PDUException (parsing or validation)
			// maps its error code, and an MM7ProcessorException from the handler keeps its own
			// status. Anything else, including finding no known request element, becomes
			// SERVER_ERROR.
			mm7Request = getMM7RequestFromSOAPMessage(soapMessage);
			// Set after parsing so the handler sees the transaction id from the header.
			mm7Request.setTransactionID(transactionID);
			theResponse = getResponseToMM7Request(mm7Request);

		} catch (PDUException e) {
				// generate an error response
				_log.info("Error with request/response.");
				_log.debug("Exception Trace:", e);
				theResponse = createErrorResponseFromException(e);
		} catch (MM7ProcessorException e) {
				_log.info("Error with processing request/response");
				_log.debug("Exception Trace:", e);
				theResponse = createErrorResponseFromProcessorException(e);

			} catch (Exception e) {
				// catchall
				MM7VASPErrorResponse errorRsp = _msgFactory.createVASPErrorResponse();
				errorRsp.setStatusCode(StatusCode.SERVER_ERROR);
				errorRsp.setStatusText(StatusCode.SERVER_ERROR.getName());
				theResponse = errorRsp;
			}

		_log.info("Sending response via soap ...");
		// Every response, error responses included, echoes the request's transaction id.
		theResponse.setTransactionID(transactionID);
		return putMM7ResponseInSOAP(theResponse);
	}

	/**
	 * Builds a VASP error response from the status of a processor exception.
	 */
	private MM7Response createErrorResponseFromProcessorException(MM7ProcessorException e) {
		MM7VASPErrorResponse errorRsp = _msgFactory.createVASPErrorResponse();
		errorRsp.setStatusCode(e.getStatusCode());
		errorRsp.setStatusText(e.getStatusText());
		return errorRsp;
	}

	/**
	 * Builds a VASP error response from the error code of a PDU exception.
	 */
	private MM7Response createErrorResponseFromException(PDUException e) {
		MM7VASPErrorResponse errorRsp = _msgFactory.createVASPErrorResponse();
		// The PDU error code's int value is mapped onto a StatusCode, and that code's name becomes
		// the status text.
		StatusCode sc = StatusCode.fromIntValue(e.getErrorCode().getValue());
		errorRsp.setStatusCode(sc);
		errorRsp.setStatusText(sc.getName());
		return errorRsp;
	}

	/**
	 * Returns any value of TransactionID in the SOAP envelope as a String.
	 *
	 * @param theHeader	the MMS header
	 * @return the transactionid value
	 * @throws SOAPException	thrown when missing a header or transaction child
	 */
	private String getTransactionIdFromSOAPHeader(SOAPHeader theHeader)
		throws SOAPException
	{
		if (theHeader == null)
		{
			_log.error("SOAPHeader is requried!");
			throw new SOAPException("Unable to find transactionId.");
		}
		NodeList headerNodeList = theHeader.getChildNodes();

		_log.info("Searching SOAP header for MM7 transaction id ...");

		// Only direct children of the header are searched, and the first TransactionID element
		// with a text child wins.
		for (int i = 0; i < headerNodeList.getLength(); i++)
		{
			Node n = headerNodeList.item(i);
			String elementName = n.getLocalName();

			_log.info("Checking:" + elementName);

			if (elementName == null)
			{
				// getLocalName() is null for nodes not created namespace-aware, so the node name
				// is used instead. A prefixed name such as "m:TransactionID" then does not match.
				elementName = n.getNodeName();
				_log.info("Won't check null.  Rechecking:" + elementName);
			}

			if (elementName == null)
			{
				_log.info("Won't check null. Going to next Node.");
				continue;
			} else if (elementName.compareTo(TRANSACTIONID) == 0)
			{
				NodeList childrenNodes = n.getChildNodes();
				for (int j = 0; j < childrenNodes.getLength(); j++)
				{
					Node m = childrenNodes.item(j);
					// The first text child is returned as is, untrimmed. A TransactionID with no
					// text child is passed over, and the search goes on to later header children.
					if (m.getNodeType() == Node.TEXT_NODE)
					{
						String returnValue = m.getNodeValue();
						_log.info("... found transaction id " + returnValue);
						return returnValue;
					}
				}
			}
		}
		_log.error("Unable to find transaction id in SOAP header.");
		throw new SOAPException("Unable to find transactionId.");
	}

	/**
	 * goes through the list of Attachmentparts, finds
	 * imbedded attachments, and adds them to theRequest
	 *
	 * adds all Attachmentparts to the request -
	 * multipart attaches are parsed into MimeBodyparts.
	 */
	private void addAttachmentsToRequest(MM7RequestWithAttachments theRequest, Iterator attachments)
		throws MessagingException, SOAPException, PDUException
	{
		while (attachments.hasNext())
		{
			AttachmentPart ap = (AttachmentPart) attachments.next();
			// check to see if attachments are further contained in the attachment
			if (ap.getContentType().matches("(?s)multipart/.*"))
			{	// found an embedded MimeMultipart attachment
				// Only one level is expanded: a multipart nested inside this one is added as a
				// single body part.
				MimeMultipart mmp = new MimeMultipart(ap.getDataHandler().getDataSource());
				_log.info("Processing attachments. " + mmp.getCount() + " imbedded attachment(s) found.");
				for (int ii = 0; ii < mmp.getCount(); ii++)
				{	// insert all of the imbedded attachemnts in the request
					MimeBodyPart nextAttachment = (MimeBodyPart) mmp.getBodyPart(ii);
					_log.info("Received:" + nextAttachment.getContentType());
					theRequest.addAttachment(nextAttachment);
				}
			} else
			{	// load the attachment straight into the request
				MimeBodyPart mbp = new MimeBodyPart();
				mbp.setContent(ap.getContent(), ap.getContentType());
				mbp.setContentID(ap.getContentId());
				_log.info("Received: " + ap.getContentType());
				theRequest.addAttachment(mbp);
			}
		}
	}

	/**
	 * fetches any MM7Request element's payload from the domdoc.
	 *
	 * The elements of the soap body are inspected in a loop which relies
	 * on Patterns and order of message delivery.
	 */
	private MM7Request getMM7RequestFromSOAPMessage(SOAPMessage theMsg)
		throws Exception
	{

		_log.info("Searching SOAP body for MM7 request ...");

		// The body is imported into a fresh document so the search below sees the body element and
		// all of its descendants, in document order.
		Document d = _db.newDocument();
		Node newNode = d.importNode(theMsg.getSOAPBody(), true);
		d.appendChild(newNode);

		MM7Request theRequest = null;

		// The message types are tried in a fixed order: Submit, Deliver, ReadReply,
		// DeliveryReport. The first type whose name is found in any element wins, whatever that
		// element's position, so the order matters when names overlap.
		NodeList responseList = d.getElementsByTagNameNS("*", "*"); // put the elements in a list
		Pattern p = null;									// pattern of the request element name
		Matcher m = null;									// matches an element name against the pattern
		Node n = null;										// temp store variable within for loops

		// check for a SubmitRequest object
		p = Pattern.compile((String) _nameCache.get("SubmitReq"));
		for (int i  = 0; i < responseList.getLength(); i++)
		{
			n = responseList.item(i);
			m = p.matcher(n.getLocalName());

			if (m.find())
			{
				_log.info("... found a SubmitRequest.");
				theRequest = _msgFactory.createSubmitRequest();
				theRequest.parsePduAsNode(n);
				// The source address comes from a message property and is null if that property
				// was never set.
				theRequest.setSourceTransportAddress((String) theMsg.getProperty(SOURCE_ADDRESS));

				// add attachments to the request
				addAttachmentsToRequest((MM7RequestWithAttachments)theRequest, theMsg.getAttachments());

				return theRequest;
			}
		}

		// check for a DeliverRequest object
		p = Pattern.compile((String) _nameCache.get("DeliverReq"));
		for (int i  = 0; i < responseList.getLength(); i++)
		{
			n = responseList.item(i);
			m = p.matcher(n.getLocalName());

			if (m.find())
			{
				_log.info("... found a DeliverRequest");
				theRequest = _msgFactory.createDeliverRequest();
				// Unlike a SubmitRequest, the source address is set before parsing. The parsed
				// request must also pass isValid(), or an INVALID_MM7_MESSAGE error is returned.
				theRequest.setSourceTransportAddress((String) theMsg.getProperty(SOURCE_ADDRESS));

				theRequest.parsePduAsNode(n);

				if (!theRequest.isValid())
				{
					throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE);
				}

				// add attachments to the request, the same way as for a SubmitRequest
				addAttachmentsToRequest((MM7RequestWithAttachments) theRequest, theMsg.getAttachments());
				_log.info("Attachment processing complete.");
				return theRequest;
			}
		}

		// check for a ReadReplyRequest object
		p = Pattern.compile((String) _nameCache.get("ReadReplyReq"));
		for (int i  = 0; i < responseList.getLength(); i++)
		{
			n = responseList.item(i);
			m = p.matcher(n.getLocalName());

			if (m.find())
			{
				_log.info("... found a ReadReplyRequest");
				theRequest = _msgFactory.createReadReplyRequest();
				theRequest.setSourceTransportAddress((String) theMsg.getProperty(SOURCE_ADDRESS));

				// A ReadReplyRequest takes no attachments.
				theRequest.parsePduAsNode(n);
				return theRequest;
			}
		}

		// check for a DeliveryReportRequest object
		p = Pattern.compile((String) _nameCache.get("DeliveryReportReq"));
		for (int i  = 0; i < responseList.getLength(); i++)
		{
			n = responseList.item(i);
			m = p.matcher(n.getLocalName());

			if (m.find())
			{
				_log.info("... found a DeliveryReportRequest");
				theRequest = _msgFactory.createDeliveryReportRequest();
				// A DeliveryReportRequest gets neither a source address nor attachments.
				theRequest.parsePduAsNode(n);
				return theRequest;
			}
		}

		// no valid request could be parsed - send an exception
		// Reaches the catchall in processMM7Message and becomes a SERVER_ERROR response.
		throw new Exception("Unable to find a valid request element");
	}

	/**
	 * Generates a SOAP response given a MM7Response.
	 * The MM7Response is marshalled into a DOM Document whose elements
	 * are copied into the soap body, or into a fault detail for error responses.
	 *
	 * @param response MM7Response to encapsulate
	 * @return the <code>SOAPMessage</code> which is added to the <code>SOAPBody</code> - null if it could not be created
	 */
	private SOAPMessage putMM7ResponseInSOAP(MM7Response response)
	{
		SOAPMessage returnMessage = null;
		SOAPEnvelope env = null;

		try
		{
			_log.info("Creating soap response ... ");
			returnMessage = msgFactory.createMessage();
			env = returnMessage.getSOAPPart().getEnvelope();

			_log.debug("Unmarshalling A2P response and inserting into soap response ...");

			Document d = response.getXML();
			String mainLocalName = d.getDocumentElement().getLocalName();
			String prefix = d.getDocumentElement().getPrefix();
			String nsURI = d.getDocumentElement().getNamespaceURI();


			_log.debug("LocalName for docroot = " + mainLocalName);
			_log.debug("Prefix for docroot = " + prefix);
			_log.debug("URI for docroot = " + nsURI);

			Name mainElementName = null;

			// if the root element has no namespace prefix - assign one here
			if (prefix == null)
			{
				// A root element without a prefix is given the "m365" prefix in its own namespace.
				mainElementName = env.createName(mainLocalName, "m365", nsURI);
			} else
			{
				mainElementName = env.createName(mainLocalName, prefix, nsURI);
			}

			// get the soap body and insert the root element
			SOAPBody sb = returnMessage.getSOAPBody();
			SOAPElement mainElement = null;
			if (response instanceof MM7VASPErrorResponse)
			{
				// A VASP error response is sent as a SOAP fault with code "Server", with the MM7
				// element inside the fault detail. All other responses go directly into the body.
				SOAPFault fault = sb.addFault();
				fault.setFaultCode("Server");
				fault.setFaultString("An error occured during message processing.");

				Detail detail = fault.addDetail();
				mainElement = detail.addChildElement(mainElementName);	// add main detail
			} else
			{
				mainElement = sb.addBodyElement(mainElementName);
			}

			// add all of the child nodes in one level of the doc - even if they are empty.
			NodeList nl = response.getXML().getDocumentElement().getChildNodes();
			// Only direct children of the root are copied. A child that fails to convert is logged
			// at debug level and left out, and the response is still sent without it.
			for (int ii = 0; ii < nl.getLength(); ii++)
			{
				try
				{
					_log.debug("Trying ... " + nl.item(ii).getNodeName() + " as Node type: " + nl.item(ii).getNodeType());
					SOAPElement nextElement = createElementNodeFromSOAPElement(returnMessage, nl.item(ii));
					mainElement.addChildElement(nextElement);
				} catch (Exception e)
				{
					_log.debug("Exception Trace:", e);
				}
			}

			_log.info("Success!");

			// put the transaction id in a child of the header
			_log.info("Adding transaction id to SOAP header ...");

			SOAPHeader sh = returnMessage.getSOAPHeader();
			// The header element has no prefix and uses the response's namespace.
			Name n = env.createName(TRANSACTIONID, null, response.getNamespace());
			SOAPElement id = sh.addChildElement(n);
			id.setValue(response.getTransactionID());

			_log.info("Done!");

			return returnMessage;

		} catch (Exception e)
		{
			_log.error("A problem occurred while trying to create the soap response.");
			_log.debug("Exception trace:", e);
			// A null return tells callers the response could not be built.
			return null;
		}
	}
}
