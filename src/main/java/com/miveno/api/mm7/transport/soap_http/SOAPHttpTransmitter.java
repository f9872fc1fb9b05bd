/*
 * Sends MM7 requests as SOAP-over-HTTP messages and turns the SOAP reply into an MM7 response
 * object. setEndPoint must succeed first: it builds the SAAJ factories, the connection, the target
 * URL and a table of expected XML element names that the response parsers depend on. sendRequest
 * then puts the request PDU in the SOAP body, a TransactionID in the header, the attachments as
 * one MIME part and the extended info as MIME headers. It makes a blocking call and reads the
 * reply back through either the fault path or the normal-body path. Failures reach the caller as
 * MM7TransportException, except a null request.
 */
package com.miveno.api.mm7.transport.soap_http;

import com.miveno.api.mm7.pdu.MM7MessageFactory;
import com.miveno.api.mm7.pdu.MM7Request;
import com.miveno.api.mm7.pdu.MM7RequestWithAttachments;
import com.miveno.api.mm7.pdu.MM7Response;
import com.miveno.api.mm7.pdu.PDUException;
import com.miveno.api.mm7.transport.MM7Transmitter;
import com.miveno.api.mm7.transport.MM7TransportException;
import com.miveno.util.p2p.javamail.MimeBodyPartUtil;
import com.sun.net.ssl.internal.ssl.Provider;

import java.net.URL;
import java.security.Security;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All fields except the two constants are replaced together by setEndPoint and are null until
 * then. A sendRequest call made earlier fails inside insertRequestIntoSOAP on the null message
 * factory, and that failure is wrapped as MM7TransportException.
 */
public class SOAPHttpTransmitter implements MM7Transmitter {

	private SOAPConnection _sc = null;
	private SOAPFactory _sf = null;
	private SOAPConnectionFactory _scf = null;
	private MessageFactory _mf = null;
	private MM7MessageFactory _pduF = null;
	private URL _endPoint = null;
	/**
	 * Maps short keys such as "SubmitRsp" to the XML local names the PDU classes report, so
	 * replies are recognized by those reported names.
	 */
	private Hashtable _nameCache = null;
	/**
	 * Only ever set to true, so after one successful setEndPoint it stays true even if a later
	 * call throws part-way.
	 */
	private boolean _ready = false;
	private static final String TRANSACTIONID = "TransactionID";
	/**
	 * Name of the system property that switches on the SSL setup in the constructor.
	 */
	private static String SERVER_SSL = "ssl";
	
	public SOAPHttpTransmitter() {
		// Only the value "true", in any letter case, triggers the setup.
		if(System.getProperty(SERVER_SSL) != null && System.getProperty(SERVER_SSL).compareToIgnoreCase("true") == 0) {
			// These calls change JVM-wide settings, so they affect every URL connection in the
			// process, not just this transmitter.
			System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
			Security.addProvider(new Provider());
		}
	}

	/**
	 * Recreates every factory and the connection on each call, so an existing transmitter can be
	 * pointed at a new endpoint. A malformed URL or a factory failure surfaces as
	 * MM7TransportException with the cause attached. The endpoint itself is first contacted by
	 * sendRequest.
	 */
	public void setEndPoint(String endPoint) throws MM7TransportException {
		try {
			_sf = SOAPFactory.newInstance();
			_scf = SOAPConnectionFactory.newInstance();
			_sc = _scf.createConnection();
			_mf = MessageFactory.newInstance();
			_pduF = MM7MessageFactory.newInstance();
			_endPoint = new URL(endPoint);
			_nameCache = new Hashtable();
			// Each name comes from a freshly created PDU, so the cache follows whatever getXMLName
			// returns. getResponseFromSoapBody and getErrorResponseFromFault look up these keys
			// and would fail on a missing entry.
			_nameCache.put("SubmitReq", _pduF.createSubmitRequest().getXMLName());
			_nameCache.put("SubmitRsp", _pduF.createSubmitResponse().getXMLName());
			_nameCache.put("DeliverReq",_pduF.createDeliverRequest().getXMLName());
			_nameCache.put("DeliverRsp",_pduF.createDeliverResponse().getXMLName());
			_nameCache.put("ReadReplyReq",_pduF.createReadReplyRequest().getXMLName());
			_nameCache.put("ReadReplyRsp",_pduF.createReadReplyResponse().getXMLName());
			_nameCache.put("DeliveryReportReq",_pduF.createDeliveryReportRequest().getXMLName());
			_nameCache.put("DeliveryReportRsp",_pduF.createDeliveryReportResponse().getXMLName());
			_nameCache.put("RSErrorRsp",_pduF.createRSErrorResponse().getXMLName());
			_nameCache.put("VASPErrorRsp",_pduF.createVASPErrorResponse().getXMLName());
			_ready = true;
		} catch (Exception e) {
			throw new MM7TransportException("Unable to establish connection to endpoint",e);
		}
	}

	// given a pdu, create a SOAP message using the document body and return it
	private SOAPMessage insertRequestIntoSOAP(MM7Request request) throws MM7TransportException {
		SOAPMessage sm = null;
		SOAPBody sb = null;
		try {
			// The whole request XML document becomes the body content. A PDUException from getXML
			// is reported with its own message, separate from SOAP construction errors.
			sm = _mf.createMessage();
			sb = sm.getSOAPBody();
			sb.addDocument(request.getXML());
		} catch (SOAPException e) {
			throw new MM7TransportException("Unable to create transport message for request",e);
		} catch (PDUException e) {
			throw new MM7TransportException("Unable to send invalid PDU.",e);
		} catch (Exception e) {
			throw new MM7TransportException("Unexpected error while preparing pdu for transport",e);
		}
		// set the transaction ID for the request
		SOAPHeader sh;
		try {
			sh = sm.getSOAPHeader();
			// The header element is named TransactionID with prefix mm7 in the request's own
			// namespace. getTransactionIdFromSOAPHeader matches the reply by local name only, so
			// the reply's prefix and namespace do not matter.
			Name n = _sf.createName(TRANSACTIONID,"mm7",request.getNamespace());
			SOAPHeaderElement id = (SOAPHeaderElement)sh.addChildElement(n);
			// With mustUnderstand false the receiver may ignore this header without raising a
			// fault.
			id.setMustUnderstand(false);
			id.setValue(request.getTransactionID());
			return sm;
		} catch (SOAPException e) {
		    throw new MM7TransportException("Unable to create transport message for request",e);
		} catch (Exception e) {
			throw new MM7TransportException("Unhandled error during request phase.",e);
		}
	}

	// add attachments if necessary
	private void addAttachmentsToSOAP(MM7RequestWithAttachments request, SOAPMessage msg) throws MM7TransportException {
		try {

			// must roll all the attachments into a single MimeBodyPart container.
			Iterator i = request.getAttachments().iterator();
			// SAAJ gets a single attachment part, so all request attachments are first collected
			// in one multipart in iteration order.
			MimeMultipart attachments = new MimeMultipart();
			while(i.hasNext()) {
				MimeBodyPart nextMBP = (MimeBodyPart)i.next();
				attachments.addBodyPart(nextMBP);
			}

			// Computed from the multipart because the boundary it carries must appear in the
			// attachment part's Content-Type header.
			String contentType = createContentTypeWithStart(attachments);
			MimeBodyPart attachmentsWrapper = MimeBodyPartUtil.convertMimeMultipart2MimeBodyPart(attachments);
			AttachmentPart ap = msg.createAttachmentPart();
			ap.setDataHandler(attachmentsWrapper.getDataHandler());
			// Setting this header explicitly makes the attachment carry the boundary, and the SMIL
			// start when there is one, computed above.
			ap.setMimeHeader("Content-Type",contentType);
			msg.addAttachmentPart(ap);
		} catch (MessagingException e) {
			throw new MM7TransportException("Unable to add attachment to request.",e);
		}

	}

	/**
	 * Looks in the fault's detail child (name matched ignoring case) for an element whose local
	 * name exactly equals the cached RSErrorRsp or VASPErrorRsp name. The first one found is
	 * parsed into the matching response type. A fault without such an element ends in a plain
	 * Exception, which removeResponseFromSOAP wraps.
	 */
	private MM7Response getErrorResponseFromFault(SOAPFault theFault) 
		throws Exception {
		
		
		try {
			MM7Response theResponse = null;
			NodeList faultNodes = theFault.getChildNodes();
			for(int i=0;i<faultNodes.getLength();i++) {
				Node n = faultNodes.item(i);
				if(n.getLocalName() != null && n.getLocalName().compareToIgnoreCase("detail")==0) {
				    NodeList detailList = n.getChildNodes();
				    for(int j = 0;j< detailList.getLength();j++) {
				        Node msg = detailList.item(j);
				        // text nodes have no local name
				        if(msg.getLocalName() == null) {
				            // Skipping here keeps compareTo from being called on a null local
				            // name.
				            continue;
				        }
				        if(msg.getLocalName().compareTo((String)_nameCache.get("RSErrorRsp"))==0) {
				            theResponse = _pduF.createRSErrorResponse();
							theResponse.parsePduAsNode(msg);
							return theResponse;
				        } else if(msg.getLocalName().compareTo((String)_nameCache.get("VASPErrorRsp"))==0) {
				            theResponse = _pduF.createVASPErrorResponse();
							theResponse.parsePduAsNode(msg);
							return theResponse;
				        }
				    }
				}
			}
		}
		catch(Exception e) {
			throw e;
		}
		throw new Exception("Unable to find a valid error response.");
	}

	/**
	 * Copies the body into a fresh DOM document, collects every element in it, then tries the
	 * response types in a fixed order: submit, deliver, read-reply, delivery report. Priority
	 * follows that order, not document order; the first element matching the current type is
	 * parsed and returned.
	 */
	private MM7Response getResponseFromSoapBody(SOAPBody theBody) 
		throws Exception {
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Node newNode = d.importNode(theBody,true);
		d.appendChild(newNode);
		MM7Response theResponse = null;
		// The "*" wildcards select elements of any namespace and local name, including the
		// imported Body element itself.
		NodeList responseList = d.getElementsByTagNameNS("*","*");
		Pattern p = null;
		Matcher m = null;
		Node n = null;
		// see if the response is a SubmitResponse
		p = Pattern.compile((String)_nameCache.get("SubmitRsp"));
		// Each cached name is compiled as a regular expression and tested with find, so it matches
		// as a substring: a local name that merely contains the cached submit-response name is
		// also taken as a submit response.
		for(int i=0;i<responseList.getLength();i++) {
			n = responseList.item(i);
			m = p.matcher(n.getLocalName());
			if(m.find()) {
				theResponse = _pduF.createSubmitResponse();
				theResponse.parsePduAsNode(responseList.item(i));
				return theResponse;
			}
		}
		p = Pattern.compile((String)_nameCache.get("DeliverRsp"));
		for(int i=0;i<responseList.getLength();i++) {
			n = responseList.item(i);
			m = p.matcher(n.getLocalName());
			if(m.find()) {
				theResponse = _pduF.createDeliverResponse();
				theResponse.parsePduAsNode(responseList.item(i));
				return theResponse;
			}
		}
		p = Pattern.compile((String)_nameCache.get("ReadReplyRsp"));
		for(int i=0;i<responseList.getLength();i++) {
			n = responseList.item(i);
			m = p.matcher(n.getLocalName());
			if(m.find()) {
				theResponse = _pduF.createReadReplyResponse();
				theResponse.parsePduAsNode(responseList.item(i));
				return theResponse;
			}
		}
		p = Pattern.compile((String)_nameCache.get("DeliveryReportRsp"));
		for(int i=0;i<responseList.getLength();i++) {
			n = responseList.item(i);
			m = p.matcher(n.getLocalName());
			if(m.find()) {
				theResponse = _pduF.createDeliveryReportResponse();
				theResponse.parsePduAsNode(responseList.item(i));
				return theResponse;
			}
		}
		
		// Reached when no element matches any of the four names, for example when the body holds
		// only an unrelated element. The caller wraps this into MM7TransportException.
		throw new Exception("Unable to find a valid response element");
	}

	/**
	 * Returns the text of the first text child under the first header element whose local name is
	 * exactly TransactionID. An element with no text child is passed over and the scan goes on. If
	 * no element qualifies, a plain Exception is thrown.
	 */
	private String getTransactionIdFromSOAPHeader(SOAPHeader theHeader) 
		throws Exception {
		NodeList headerNodeList = theHeader.getChildNodes();
		for(int i=0;i<headerNodeList.getLength();i++) {
			Node n=headerNodeList.item(i);
			if(n.getLocalName() != null && n.getLocalName().compareTo(TRANSACTIONID) == 0) {
				NodeList childrenNodes = n.getChildNodes();
				for(int j=0;j<childrenNodes.getLength();j++) {
					Node m = childrenNodes.item(j);
					if(m.getNodeType()==Node.TEXT_NODE) {
						return m.getNodeValue();
					}
				}
			}
		}
		throw new Exception("Unable to find transactionId.");
	}

	// extract either a regular response or an error response from a fault.
	private MM7Response removeResponseFromSOAP(SOAPMessage msg) throws MM7TransportException {
		// Any exception here, including the MM7TransportException thrown below, is wrapped with
		// the message "Error during transaction", so callers find the original cause one or two
		// levels down.
		try {
			String id = null;
			MM7Response mm7response = null;
			SOAPBody soapResponseBody = msg.getSOAPBody();
			// The transaction ID is read before the body, so a reply without one is rejected even
			// when its body holds a valid response.
			id = getTransactionIdFromSOAPHeader(msg.getSOAPHeader());
			if(id==null) {
				throw new MM7TransportException("No TransactionId found in response.");
			}
	
			// A fault yields an error response object rather than an exception, so callers must
			// inspect the returned type to detect RS or VASP errors.
			if(soapResponseBody.hasFault()) {
				mm7response = getErrorResponseFromFault(soapResponseBody.getFault());
				// The header value overwrites whatever ID the parsed PDU carried, making the SOAP
				// header the source of the response's transaction ID.
				mm7response.setTransactionID(id);
			} else {
				mm7response = getResponseFromSoapBody(soapResponseBody);
				mm7response.setTransactionID(id);
			}
			return mm7response;
		} catch (Exception e) {
			throw new MM7TransportException("Error during transaction",e);
		}
	}

	// add any specified extended info
	private void addExtendedInfo(MM7Request theRequest, SOAPMessage msg) {
		// Each extended-info entry becomes a MIME header of the outgoing message. Values are cast
		// to String, so a non-String value throws ClassCastException at send time. addHeader
		// appends rather than replaces existing headers of that name.
		HashMap hm = theRequest.getAllExtendedInfo();
		Iterator i = hm.keySet().iterator();
		MimeHeaders mh = msg.getMimeHeaders();
		while(i.hasNext()) {
			String nextHeader = (String)i.next();
			String nextValue = (String )hm.get(nextHeader);
			mh.addHeader(nextHeader,nextValue);
		}
	}

	/**
	 * The steps run in order: body and header, then attachments, then extended headers, then the
	 * blocking call, then response extraction. Attachments need the message built first, and
	 * headers must be set before the call sends them.
	 */
	public MM7Response sendRequest(MM7Request request) throws MM7TransportException {
		SOAPMessage soapRequest = null;
		SOAPMessage soapResponse = null;
		// A null request raises the unchecked IllegalArgumentException rather than the declared
		// MM7TransportException.
		if(request==null)
		    throw new IllegalArgumentException("The request cannot be null");
		soapRequest = insertRequestIntoSOAP(request);
		if(request instanceof MM7RequestWithAttachments)
			addAttachmentsToSOAP((MM7RequestWithAttachments)request,soapRequest);
		addExtendedInfo(request,soapRequest);
		try {
			// Sends to the URL stored by setEndPoint and waits for the reply.
			soapResponse = _sc.call(soapRequest,_endPoint);
		} catch (SOAPException e) {
			throw new MM7TransportException("SOAP Error",e);
		} catch (Exception e) {
			throw new MM7TransportException("Unexpected error during communication phase.",e);
		}
		return removeResponseFromSOAP(soapResponse);		
	}
	
	/**
	 * Reports whether setEndPoint has completed at least once; it does not check that the endpoint
	 * is reachable.
	 */
	public boolean ready() {
		return _ready;
	}

	/**
	 * Builds the Content-Type for the attachment part from the multipart's own header. The
	 * boundary parameter is kept as it stands, from the first "boundary" onward. If a part's type
	 * starts with application/smil, the type becomes multipart/related with that part as start;
	 * otherwise the original value is returned unchanged.
	 */
	private String createContentTypeWithStart(Multipart src) {
		String contentType = src.getContentType();
		String append = contentType.substring(contentType.indexOf("boundary"));
		try {
			for (int i = 0; i < src.getCount(); i++) {
				MimeBodyPart thisPart = (MimeBodyPart)src.getBodyPart(i);
				if (thisPart.getContentType().startsWith("application/smil")) {
					// For example, with a SMIL part whose Content-ID is <smil> and an original
					// value ending in boundary="b1", the result is multipart/related;
					// type="application/smil"; start="<smil>"; boundary="b1". Only the first SMIL
					// part is used.
					contentType = "multipart/related; type=\"application/smil\"; start=\"" + thisPart.getContentID() + "\"; " + append;
					return contentType;
				}
			}
		} catch (Exception ex) {}
		// Also reached when reading a part fails: that exception is swallowed and the original
		// content type is returned.
		return contentType;
	}
}
