/*
 * Represents the MM7 RSErrorRsp response for the REL-6-MM7-1-4 schema around one JAXB RSErrorRsp
 * object, _rsp. The constructor runs commonConstruction to build the JAXB and DOM helpers, creates
 * _rsp, and prepRequest gives it version "6.8.0" and a SUCCESS status. parsePduAsNode replaces
 * _rsp with an unmarshalled object. The status accessors read and write that status, and getXML
 * marshals _rsp into a fresh Document without a validation step.
 */
package com.miveno.api.mm7.pdu.impl.V6_8_0;

import com.miveno.api.mm7.pdu.MM7RSErrorResponse;
import com.miveno.api.mm7.pdu.PDUErrorCode;
import com.miveno.api.mm7.pdu.PDUException;
import com.miveno.api.mm7.pdu.datatypes.StatusCode;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ObjectFactory;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.RSErrorRsp;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ResponseStatusType;

import java.math.BigInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class RSErrorRsp_ extends MM7RSErrorResponse {

	private static final String JAXB_PACKAGE = "com.miveno.mm7.jaxb.rel_6_mm7_1_4";

	private static final String NAMESPACE = "http://www.3gpp.org/ftp/Specs/archive/23_series/23.140/schema/REL-6-MM7-1-4";

	private static final String XMLNAME = "RSErrorRsp";

	private ObjectFactory _of = null;

	private JAXBContext _context = null;

	private RSErrorRsp _rsp = null;

	private Marshaller _marshaller = null;

	private Unmarshaller _unmarshaller = null;

	private DocumentBuilder _docBuilder = null;

	public RSErrorRsp_() {
		try {
			commonConstruction();
			_rsp = _of.createRSErrorRsp();

			prepRequest();

		} catch (Exception e) {
			throw new RuntimeException("Unable to instantiate VASPErrorRsp");
		}
	}

	/**
	 * The marshaller and unmarshaller both come from _context, so the context must be built first;
	 * the DocumentBuilder is used only by getXML.
	 */
	private void commonConstruction() throws Exception {
		_of = new ObjectFactory();
		_context = JAXBContext.newInstance(JAXB_PACKAGE);
		_marshaller = _context.createMarshaller();
		_unmarshaller = _context.createUnmarshaller();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		_docBuilder = dbf.newDocumentBuilder();
	}

	private void prepRequest() throws JAXBException {
		_rsp.setStatus(_of.createResponseStatusType());
		_rsp.setMM7Version("6.8.0");

		ResponseStatusType rst = _of.createResponseStatusType();
		rst.setStatusCode(new java.math.BigInteger(StatusCode.SUCCESS.getValue() + ""));
		rst.setStatusText(StatusCode.SUCCESS.getName());
		_rsp.setStatus(rst);
	}

	public StatusCode getStatusCode() {
		ResponseStatusType rst = _rsp.getStatus();
		if (rst != null)
			return StatusCode.fromIntValue(rst.getStatusCode().intValue());

		return null;
	}

	public String getStatusText() {
		// This method and setStatusText assume a status is present. prepRequest guarantees one for
		// new instances; after parsePduAsNode they depend on the parsed message having one.
		return _rsp.getStatus().getStatusText();
	}

	public void setStatusText(String text) {
		_rsp.getStatus().setStatusText(text);
	}

	public void setStatusCode(StatusCode code) {

		try {

			ResponseStatusType rst = _rsp.getStatus();
			if (rst == null) {
				rst = _of.createResponseStatusType();
				_rsp.setStatus(rst);
			}
			// Only the code changes; the status text keeps its previous value, such as SUCCESS's
			// name from prepRequest, so call setStatusText as well when the meaning changes.
			rst.setStatusCode(new BigInteger(code.getValue() + ""));
		} catch (JAXBException e) {
		}

	}

	public String getXMLName() {
		return XMLNAME;
	}

	public Document getXML() throws PDUException {
		try {
			Document doc = _docBuilder.newDocument();
			// JAXB failures become INVALID_MM7_MESSAGE; anything else becomes
			// IMPLEMENTATION_ERROR.
			_marshaller.marshal(_rsp, doc);
			return doc;
		} catch (JAXBException e) {
			throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, e);
		} catch (Exception e) {
			throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);
		}
	}

	

	public String getNamespace() {
		return NAMESPACE;
	}

	public void parsePduAsNode(Node pdu) throws PDUException {
		try {
			// A node holding another element fails the cast and is reported as
			// IMPLEMENTATION_ERROR.
			_rsp = (RSErrorRsp) _unmarshaller.unmarshal(pdu);
		} catch (JAXBException e) {
			throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, e);
		} catch (Exception e) {
			throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);
		}
	}

}
