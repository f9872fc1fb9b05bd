/*
 * Wraps a JAXB ReadReplyReq object for the REL-6-MM7-1-4 schema and converts it to and from W3C
 * DOM. The constructor builds a JAXB context, marshaller, unmarshaller and namespace-aware
 * document builder, then creates an empty request and stamps its MM7 version. After that, the
 * getters and setters read and write that one held object. parsePduAsNode replaces the held object
 * with one unmarshalled from a node, so values set before parsing are dropped. getXML marshals
 * whatever object is current into a fresh document.
 */
package com.miveno.api.mm7.pdu.impl.V6_8_0;

import com.miveno.api.mm7.pdu.MM7ReadReplyRequest;
import com.miveno.api.mm7.pdu.PDUErrorCode;
import com.miveno.api.mm7.pdu.PDUException;
import com.miveno.api.mm7.pdu.datatypes.MM7Version;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ObjectFactory;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ReadReplyReq;

import java.util.Calendar;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ReadReplyReq_ extends MM7ReadReplyRequest {

	/**
	 * Package that JAXB searches for the generated classes. It must match the package of the
	 * imported ObjectFactory and ReadReplyReq, or JAXBContext.newInstance in commonConstruction
	 * fails and the constructor throws.
	 */
	private static final String JAXB_PACKAGE = "com.miveno.mm7.jaxb.rel_6_mm7_1_4";
	/**
	 * Only returned by getNamespace. It is never handed to the marshaller, so the namespace of the
	 * elements in getXML output comes from the JAXB classes themselves.
	 */
	private static final String NAMESPACE =
		"http://www.3gpp.org/ftp/Specs/archive/23_series/23.140/schema/REL-6-MM7-1-4";
	private static final String XMLNAME = "ReadReplyReq";
	/**
	 * Written into each newly constructed request by init. It is static but not final, so
	 * reassigning it changes the version for all instances built afterwards.
	 */
	private static String MM7_VERSION_6_8_0 = "6.8.0";
	
	private ObjectFactory _of = null;
	private JAXBContext _context = null;
	/**
	 * The single JAXB request that every accessor reads and writes. parsePduAsNode replaces it
	 * wholesale rather than merging into it.
	 */
	private ReadReplyReq _req = null;
	private Marshaller _marshaller = null;
	private Unmarshaller _unmarshaller = null;
	private DocumentBuilder _docBuilder = null;
	
	public ReadReplyReq_() {
		try {
			// Must run first, because _of, which the next line uses, stays null until
			// commonConstruction assigns it.
			commonConstruction();
			_req = _of.createReadReplyReq();
			// Runs after _req exists, since it writes the version into that object.
			init();
		} catch (Exception e) {
			// Any failure in the JAXB or DOM setup ends construction here with an unchecked
			// exception, and the original exception is not attached to it.
			throw new RuntimeException("Unable to create request.");
		}
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#getXMLName()
	 */
	public String getXMLName() {
		return XMLNAME;
	}
	
	private void commonConstruction() throws Exception {
		_of = new ObjectFactory();
		_context = JAXBContext.newInstance(JAXB_PACKAGE);
		_marshaller = _context.createMarshaller();
		_unmarshaller = _context.createUnmarshaller();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Namespace awareness is enabled so the documents made in getXML can hold the namespaced
		// elements the marshaller writes.
		dbf.setNamespaceAware(true);
		_docBuilder = dbf.newDocumentBuilder();
	}
	
	private void init() {
		_req.setMM7Version(MM7_VERSION_6_8_0);
    }
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#parsePduAsNode(org.w3c.dom.Node)
	 */
	public void parsePduAsNode(Node pdu) throws PDUException {
		try {
			// The cast expects the node to unmarshal to a ReadReplyReq. A different element fails
			// the cast and is reported as IMPLEMENTATION_ERROR through the general catch, while a
			// JAXB parsing failure maps to INVALID_MM7_MESSAGE.
			_req = (ReadReplyReq) _unmarshaller.unmarshal(pdu);
		} catch (JAXBException e) {
			throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, e);
		} catch (Exception e) {
			throw new PDUException(
					PDUErrorCode.IMPLEMENTATION_ERROR,
					e);
		}
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7ReadReplyRequest#getApplicID()
	 */
	public String getApplicID() {
		return _req.getApplicID();
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7ReadReplyRequest#setApplicID(java.lang.String)
	 */
	public void setApplicID(String value) {
		// value is ignored.
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7ReadReplyRequest#setMessageID(java.lang.String)
	 */
	public void setMessageID(String messageID) {
		// Null is rejected before reaching the JAXB object, so this setter never clears the
		// message ID. A parsed request may still have none.
		if(messageID == null) {
			throw new IllegalArgumentException(
					"messageID cannot be null.");
		}
		_req.setMessageID(messageID);
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7ReadReplyRequest#getMessageID()
	 */
	public String getMessageID() {
		return _req.getMessageID();
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#getXML()
	 */
	public Document getXML() throws PDUException {
		try {
			Document doc = _docBuilder.newDocument();
			// Each call marshals into a new document, so a caller editing the returned DOM does
			// not affect later calls.
			_marshaller.marshal(_req, doc);
			return doc;
		} catch (JAXBException e) {
			throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, e);
		} catch (Exception e) {
			throw new PDUException(
					PDUErrorCode.IMPLEMENTATION_ERROR,
					e);
		}
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#getNamespace()
	 */
	public String getNamespace() {
		return NAMESPACE;
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Request#getMM7Version()
	 */
	public MM7Version getMM7Version() {
		// Converts the raw version string through MM7Version.fromString. For a freshly constructed
		// request that string is the one stamped by init.
		return MM7Version.fromString(_req.getMM7Version());
	}
	
	/**
	 * Sets the MM7 version string of the request.
	 */
	public void setMM7Version(String value) {
		if(value == null) {
			throw new IllegalArgumentException(
					"MM7Version cannot be null.");
		}
		_req.setMM7Version(value);
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Request#getRecipientList()
	 */
	public List getRecipientList() {
		// nothing to return for ReadReply.
		return null;
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7Request#getRecipientList(int)
	 */
	public List getRecipientList(int recipientType) {
		// nothing to return for ReadReply.
		return null;
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Request#getTimeStamp()
	 */
	public Calendar getTimeStamp() {
		// not currently implemented.
		return null;
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Request#setRecipientList(java.util.List)
	 */
	public void setRecipientList(List list) {
		// not currently implemented.
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Request#setTimeStamp(java.util.Calendar)
	 */
	public void setTimeStamp(Calendar value) {
		// not currently implemented.
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Request#initialize()
	 */
	protected void initialize() {
		// TODO - Implementation Required
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7Request#isValid()
	 */
	public boolean isValid() {
		// TODO - Implementation Required
		return false;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// TODO - Implementation Required
		return null;
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7ReadReplyRequest#setMMSRelayServerID(java.lang.String)
	 */
	public void setMMSRelayServerID(String id) {
		// Passed through without a null check, unlike setMessageID, so null is stored as given.
		_req.setMMSRelayServerID(id);
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7ReadReplyRequest#getMMSRelayServerID()
	 */
	public String getMMSRelayServerID() {
		return _req.getMMSRelayServerID();
	}
	
}
