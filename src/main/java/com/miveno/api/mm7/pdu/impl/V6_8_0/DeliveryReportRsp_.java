/*
 * Represents an MM7 delivery report response for the REL-6-MM7-1-4 schema around one JAXB
 * DeliveryReportRsp object, _rsp. The constructor builds the JAXB and DOM helpers, then
 * prepResponse fills in the version "6.8.0" and a SUCCESS status, so a new response needs no
 * further setup; parsePduAsNode swaps in an unmarshalled object instead. The status setters create
 * the status element on demand. getXML validates _rsp before marshalling it, and toString reuses
 * getXML to produce the XML text.
 */
package com.miveno.api.mm7.pdu.impl.V6_8_0;

import com.miveno.api.mm7.pdu.MM7DeliveryReportResponse;
import com.miveno.api.mm7.pdu.PDUErrorCode;
import com.miveno.api.mm7.pdu.PDUException;
import com.miveno.api.mm7.pdu.datatypes.StatusCode;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.DeliveryReportRsp;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ObjectFactory;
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

public class DeliveryReportRsp_ extends MM7DeliveryReportResponse implements Cloneable {

	private static final String JAXB_PACKAGE = "com.miveno.mm7.jaxb.rel_6_mm7_1_4";

	private static final String NAMESPACE = "http://www.3gpp.org/ftp/Specs/archive/23_series/23.140/schema/REL-6-MM7-1-4";

	private static final String XMLNAME = "DeliveryReportRsp";

	private static final String VERSION = "6.8.0";

	private ObjectFactory _of = null;

	private JAXBContext _context = null;

	private DeliveryReportRsp _rsp = null;

	private Marshaller _marshaller = null;

	private Unmarshaller _unmarshaller = null;

	private DocumentBuilder _docBuilder = null;

	public DeliveryReportRsp_() {
		try {
			// create the object factory first.
			_of = new ObjectFactory();

			// create the JAXB context
			_context = JAXBContext.newInstance(JAXB_PACKAGE);

			_rsp = _of.createDeliveryReportRsp();

			_marshaller = _context.createMarshaller();

			_unmarshaller = _context.createUnmarshaller();

			// create a namespace aware DocumentBuilder
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			_docBuilder = dbf.newDocumentBuilder();

			prepResponse();

		} catch (Exception e) {
			// A setup failure is rethrown as an unchecked IllegalArgumentException, without the
			// original exception attached.
			throw new IllegalArgumentException();
		}
	}

	public String getXMLName() {
		return XMLNAME;
	}

	private void prepResponse() throws Exception {
		_rsp.setMM7Version(VERSION);

		ResponseStatusType rst = _of.createResponseStatusType();
		// The int code is turned into decimal text and parsed as the BigInteger that the JAXB
		// status field takes; the text is the code's name.
		rst.setStatusCode(new BigInteger(StatusCode.SUCCESS.getValue() + ""));
		rst.setStatusText(StatusCode.SUCCESS.getName());
		_rsp.setStatus(rst);
	}

	public Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy, so the clone shares _rsp and the JAXB helpers with
		// the original, and setting a status on one changes both.
		return super.clone();
	}

	public void parsePduAsNode(Node pdu) throws PDUException {
		try {
			_rsp = (DeliveryReportRsp) _unmarshaller.unmarshal(pdu);
		} catch (JAXBException e) {
			throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, e);
		} catch (Exception e) {
			throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);
		}}

	public Document getXML() throws PDUException {
		try {
			Document doc = _docBuilder.newDocument();
			Validator v = _context.createValidator();
			v.setEventHandler(null);
			// Validation runs before marshalling, so an invalid response is never marshalled into
			// the Document. Its PDUException passes through the first catch unchanged, while any
			// JAXBException from validating or marshalling ends up as IMPLEMENTATION_ERROR.
			boolean valid = v.validate(_rsp);

			if (!valid)
				throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE);

			_marshaller.marshal(_rsp, doc);
			return doc;
		} catch (PDUException e) {
			throw e;
		} catch (Exception e) {
			throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);
		}
	}

	public String getStatusText() {
		ResponseStatusType rst = _rsp.getStatus();
		if (rst != null)
			return rst.getStatusText();

		return null;
	}

	public void setStatusText(String text) {
		try {
			ResponseStatusType rst = _rsp.getStatus();
			if (rst == null) {
				rst = _of.createResponseStatusType();
				_rsp.setStatus(rst);
			}
			rst.setStatusText(text);
		} catch (JAXBException e) {
		}
	}

	public StatusCode getStatusCode() {
		ResponseStatusType rst = _rsp.getStatus();
		// Both the status object and its code are checked, so a response parsed without either
		// gives null.
		if (rst != null && rst.getStatusCode() != null)
			return StatusCode.fromIntValue(rst.getStatusCode().intValue());

		return null;
	}

	public void setStatusCode(StatusCode code) {
		try {
			ResponseStatusType rst = _rsp.getStatus();
			if (rst == null) {
				rst = _of.createResponseStatusType();
				_rsp.setStatus(rst);
			}
			rst.setStatusCode(new BigInteger(code.getValue() + ""));
			// Setting a code also overwrites the status text with the code's name, so custom text
			// must be set after the code.
			rst.setStatusText(code.getName());
		} catch (JAXBException e) {
		}
	}

	public String getNamespace() {
		return NAMESPACE;
	}

	public String toString() {
		try {
			// Returns null when getXML fails, for example when validation rejects the response.
			return DOMSerializer.toString(getXML());
		} catch (Exception e) {
			return null;
		}
	}

}
