package com.miveno.api.mm7.pdu.impl.V6_8_0;

import com.miveno.api.mm7.pdu.MM7ReadReplyResponse;
import com.miveno.api.mm7.pdu.PDUErrorCode;
import com.miveno.api.mm7.pdu.PDUException;
import com.miveno.api.mm7.pdu.datatypes.StatusCode;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ObjectFactory;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ReadReplyRsp;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ResponseStatusType;
import com.miveno.toolbox.xml.DOMSerializer;

import java.math.BigInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.Validator;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class is a container for the <b>ReadReplyRsp</b> MM7 response sent from
 * an MMSC in reply to the ReadReplyReq sent by an MM7 client application.
 */
public class ReadReplyRsp_ extends
		MM7ReadReplyResponse implements Cloneable {

	private static final String JAXB_PACKAGE = "com.miveno.mm7.jaxb.rel_6_mm7_1_4";

	private static final String NAMESPACE =
		"http://www.3gpp.org/ftp/Specs/archive/23_series/23.140/schema/REL-6-MM7-1-4";

	private static final String XMLNAME= "ReadReplyRsp";
	
	private static final String VERSION = "6.8.0";
	
	private ObjectFactory _of = null;
	private JAXBContext _context = null;
	private ReadReplyRsp _rsp = null;
	private Unmarshaller _unmarshaller = null;
	private Marshaller _marshaller = null;
	private DocumentBuilder _docBuilder = null;
	
	/**
	 * Default Constructor.
	 */
	public ReadReplyRsp_() {
		// A new response starts as a success carrying version 6.8.0, so callers only change the
		// status to report something else.
		try {
			_of = new ObjectFactory();
			_context = JAXBContext.newInstance(JAXB_PACKAGE);
			_rsp = _of.createReadReplyRsp();
			_unmarshaller = _context.createUnmarshaller();
			_marshaller = _context.createMarshaller();
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			_docBuilder = dbf.newDocumentBuilder();
			
			prepResponse();
		} catch (Exception e) {
			// Any setup failure is reported without a message or cause.
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#getXMLName()
	 */
	public String getXMLName() {
		return XMLNAME;
	}
	
	/**
	 * Parses an XML node containing an actual MM7 response body into an object
	 * representation of the PDU.
	 * @param response The <b>Node</b> object containing the response body.
	 * @throws PDUException In the event there was a problem unmarshalling the
	 * document into a PDU. This can be a validation issue or a problem with the
	 * implementation itself.
	 */
	public void parsePduAsNode(Node response) throws PDUException {
		try {
			// Replaces the whole response, including the success status prefilled by the
			// constructor.
			_rsp = (ReadReplyRsp) _unmarshaller.unmarshal(response);
		} catch (JAXBException e) {
			throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, e);
		} catch (Exception e) {
			throw new PDUException(
					PDUErrorCode.IMPLEMENTATION_ERROR,
					e);
		}
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	private void prepResponse() throws Exception {
		
		_rsp.setMM7Version(VERSION);
		
		ResponseStatusType rst = _of.createResponseStatusType();
		// The int code goes through its decimal string, so a value of 42 becomes "42" and then
		// BigInteger 42.
		rst.setStatusCode(new BigInteger(StatusCode.SUCCESS.getValue() + ""));
		rst.setStatusText(StatusCode.SUCCESS.getName());
		_rsp.setStatus(rst);
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#getXML()
	 */
	public Document getXML() throws PDUException {
		try {
			Document doc = _docBuilder.newDocument();
			
			Validator v = _context.createValidator();
			v.setEventHandler(null);
			
			// Only content that passes validation is marshalled into the document.
			if(v.validate(_rsp)) {
				_marshaller.marshal(_rsp, doc);
				return doc;
			}
			// This is thrown inside the try and passed on unchanged by the first catch below.
			throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE);
		} catch (PDUException e) {
			throw e;
		} catch (Exception e) {
			throw new PDUException(
					PDUErrorCode.IMPLEMENTATION_ERROR,
					e);
		}
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Response#getStatusText()
	 */
	public String getStatusText() {
		ResponseStatusType rst = _rsp.getStatus();
		// Status is absent when a parsed response had no status element. In that case the text is
		// null.
		if(rst != null) {
			return rst.getStatusText();
		}
		return null;
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7Response#setStatusText(java.lang.String)
	 */
	public void setStatusText(String value) {
		try {
			ResponseStatusType rst = _rsp.getStatus();
			// Creates the status holder on demand, so text can be set on a parsed response that
			// had none. The code is left unset in that case.
			if(rst == null) {
				rst = _of.createResponseStatusType();
				_rsp.setStatus(rst);
			}
			rst.setStatusText(value);
		} catch (JAXBException jbe) {
		}
	}

	/**
	 * Floats a <b>StatusCode</b> object populated with the MM7 status code from
	 * a ReadReplyRsp instance. Returns Null in the event the value is not (yet)
	 * set in the PDU.
	 * @return MM7 <b>StatusCode</b> object mapped to the status code integer.
	 */
	public StatusCode getStatusCode() {
		ResponseStatusType rst = _rsp.getStatus();
		// A status element made by setStatusText on a parsed response may hold no code.
		if(rst != null && rst.getStatusCode() != null) {
			return StatusCode.fromIntValue(rst.getStatusCode().intValue());
		}
		return null;
	}

	/**
	 * Sets the response code for this ReadReplyRsp
	 * @param value All MM7 status codes are defined in <b>StatusCode</b>
	 */
	public void setStatusCode(StatusCode value) {
		try {
			ResponseStatusType rst = _rsp.getStatus();
			if(rst == null) {
				rst = _of.createResponseStatusType();
				_rsp.setStatus(rst);
			}
			// The value must be non-null. It is stored as a decimal BigInteger, the same way
			// prepResponse stores it.
			rst.setStatusCode(new BigInteger(value.getValue() + ""));
		} catch (JAXBException e) {
		}
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#getNamespace()
	 */
	public String getNamespace() {
		return NAMESPACE;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		try {
			// Goes through getXML, so a response that fails validation prints as null.
			return DOMSerializer.toString(this.getXML());
		} catch (Exception e) {
			return null;
		}
	}

}
