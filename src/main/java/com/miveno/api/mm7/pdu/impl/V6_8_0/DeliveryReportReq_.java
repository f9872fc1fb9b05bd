/*
 * Represents an MM7 delivery report request for the REL-6-MM7-1-4 schema by holding one JAXB
 * DeliveryReportReq object, _req, and mapping the MM7DeliveryReportRequest API onto its fields. A
 * request is either created empty by the no-argument constructor, which stamps the version string
 * "6.8.0", or filled by unmarshalling a DOM node in the Node constructor or parsePduAsNode.
 * Accessors translate between API types and the JAXB strings and objects, using AddressBridge for
 * addresses and enum names for statuses. getXML marshals _req into a fresh Document.
 * commonConstruction must run first, because every other member relies on the JAXB and DOM helpers
 * it creates.
 */
package com.miveno.api.mm7.pdu.impl.V6_8_0;

import com.miveno.api.mm7.pdu.MM7DeliveryReportRequest;
import com.miveno.api.mm7.pdu.PDUErrorCode;
import com.miveno.api.mm7.pdu.PDUException;
import com.miveno.api.mm7.pdu.datatypes.Address;
import com.miveno.api.mm7.pdu.datatypes.DeliveryStatus;
import com.miveno.api.mm7.pdu.datatypes.DeliveryStatusExtension;
import com.miveno.api.mm7.pdu.datatypes.MM7DataTypeFactory;
import com.miveno.api.mm7.pdu.datatypes.MM7Version;
import com.miveno.api.mm7.pdu.datatypes.Recipient;
import com.miveno.api.mm7.pdu.datatypes.RecipientType;
import com.miveno.api.mm7.pdu.datatypes.UACapabilities;
import com.miveno.api.mm7.pdu.impl.V6_8_0.bridges.AddressBridge;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.AddressType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.CapabilitiesType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.DeliveryReportReq;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ObjectFactory;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class DeliveryReportReq_ extends MM7DeliveryReportRequest {
	private static final String JAXB_PACKAGE = "com.miveno.mm7.jaxb.rel_6_mm7_1_4";
	private static final String NAMESPACE = "http://www.3gpp.org/ftp/Specs/archive/23_series/23.140/schema/REL-6-MM7-1-4";
	private static final String XMLNAME = "DeliveryReportReq";

	private static String MM7_VERSION_6_8_0 = "6.8.0";
	private ObjectFactory _of = null;
	private JAXBContext _context = null;
	private DeliveryReportReq _req = null;
	private Marshaller _marshaller = null;
	private Unmarshaller _unmarshaller = null;
	private MM7DataTypeFactory _dtf = null;
	private DocumentBuilder _docBuilder = null;

	/**
	 * Steps run in dependency order: commonConstruction creates _of, _of produces _req, and init
	 * then writes into _req. Any exception is printed and not rethrown, so callers get an object
	 * even when setup failed.
	 */
	public DeliveryReportReq_() {
		try {
			commonConstruction();
			_req = _of.createDeliveryReportReq();
			_dtf = MM7DataTypeFactory.newInstance();

			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getXMLName() {
		return XMLNAME;
	}

	

	/**
	 * <p>
	 * Parses the node as a MM7 PDU.</p>
	 * 
	 * @param  srcRequest   the DOM node that contains the root
	 *    node of the MM7 PDU message. 
	 *            
	 * @throws PDUException 
	 * <ul>
	 *   <li>{@link PDUErrorCode#INVALID_MM7_MESSAGE INVALID_MM7_MESSAGE} if
	 *     there is a problem unmarshalling the node.
	 *   <li>{@link PDUErrorCode#IMPLEMENTATION_ERROR IMPLEMENTATION_ERROR} 
	 *     if there is any other error.
	 * </ul>
	 *
	 */
	public DeliveryReportReq_(Node srcRequest) throws PDUException {
		// This path does not call init. MM7Version is whatever the parsed node carries.
		try {
			commonConstruction();
			_dtf = MM7DataTypeFactory.newInstance();
			// When the node holds a different MM7 element, the cast throws ClassCastException,
			// which lands in the generic catch as IMPLEMENTATION_ERROR rather than
			// INVALID_MM7_MESSAGE.
			_req = (DeliveryReportReq) _unmarshaller.unmarshal(srcRequest);
		} catch (JAXBException e) {
			throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, e);
		} catch (Exception e) {
			throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);
		}
	}

	
	/**
	 * <p>
	 * Parses the node as a MM7 PDU.</p>
	 * 
	 * @param  pdu   the DOM node that contains the root
	 *    node of the MM7 PDU message. 
	 *            
	 * @throws PDUException 
	 * <ul>
	 *   <li>{@link PDUErrorCode#INVALID_MM7_MESSAGE INVALID_MM7_MESSAGE} if
	 *     there is a problem unmarshalling the node.
	 *   <li>{@link PDUErrorCode#IMPLEMENTATION_ERROR IMPLEMENTATION_ERROR} 
	 *     if there is any other error.
	 * </ul>
	 *
	 */
	public void parsePduAsNode(Node pdu) throws PDUException {
		try {
			// Replaces _req entirely, so every field set earlier is discarded, including the
			// version from the no-argument constructor; errors are mapped as in the Node
			// constructor.
			_req = (DeliveryReportReq) _unmarshaller.unmarshal(pdu);
		} catch (JAXBException e) {
			throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, e);
		} catch (Exception e) {
			throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);
		}
	}
	
	
	
	
	private void init() {
		_req.setMM7Version(MM7_VERSION_6_8_0);
	}
	
	protected void initialize() {
		;
	}


	public List getRecipientList() {
		
		// The JAXB request carries a single recipient address, so the result has at most one
		// entry, typed TO. Null is returned when no recipient is set or the address cannot be
		// converted.
		AddressType at = _req.getRecipient();
		if (at == null) 
			return null;
		
		Address theAddress;
		try {
			theAddress = AddressBridge.FromJaxb(at);

			// create the recipient
			Recipient r = _dtf.createRecipient(theAddress, RecipientType.TO);
			LinkedList l = new LinkedList();
			l.add(r);
			return l;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	

	private void commonConstruction() throws Exception {
		_of = new ObjectFactory();
		_context = JAXBContext.newInstance(JAXB_PACKAGE);
		_marshaller = _context.createMarshaller();
		_unmarshaller = _context.createUnmarshaller();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		// The builder serves only to create the empty Documents that getXML marshals into.
		_docBuilder = dbf.newDocumentBuilder();
	}

	public MM7Version getMM7Version() {
		return MM7Version.fromString(_req.getMM7Version());
	}

	public void setMM7Version(String value) {
		_req.setMM7Version(value);
	}


	public Document getXML() throws PDUException {
		try {
			Document doc = _docBuilder.newDocument();
			// Marshalling makes the DeliveryReportReq element the document's root. JAXB failures
			// become INVALID_MM7_MESSAGE; anything else becomes IMPLEMENTATION_ERROR.
			_marshaller.marshal(_req, doc);
			return doc;
		} catch (JAXBException e) {
			throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, e);
		} catch (Exception e) {
			throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);
		}
	}


	public List getRecipientList(int recipientType) {
		return null;
	}

	public String getMessageID() {
		return _req.getMessageID();
	}

	public void setMessageID(String id) {
		_req.setMessageID(id);
	}


	public DeliveryStatus getMMStatus() {
		return DeliveryStatus.fromString(_req.getMMStatus());
	}

	public void setMMStatus(DeliveryStatus status) {
		// The status is stored as its name string and read back through DeliveryStatus.fromString;
		// a null status throws NullPointerException here, and the same holds for
		// setMMStatusExtension.
		_req.setMMStatus(status.getName());
	}

	public String getMMStatusText() {
		return _req.getStatusText();
	}

	public void setMMStatusText(String text) {
		_req.setStatusText(text);
	}

	public String getApplicID() {
		return _req.getApplicID();
	}
	
	
	public DeliveryStatusExtension getMMStatusExtension() {
		return DeliveryStatusExtension.fromString(_req.getMMStatusExtension());
	}

	public void setMMStatusExtension(DeliveryStatusExtension ext) {
		_req.setMMStatusExtension(ext.getName());
	}


	public void setUserAgentCapabilities(UACapabilities uacap) {
		// The capabilities object is created only on first use, so later calls overwrite the
		// timestamp and profile of that same object.
		CapabilitiesType ct =  _req.getUACapabilities();
		try {
			if (ct == null) {
				ct = _of.createCapabilitiesType();
				_req.setUACapabilities(ct);
			}
		} catch (JAXBException e) {
		}
		ct.setTimeStamp(uacap.getTimeStamp());
		ct.setUAProf(uacap.getUAProf());
	}


	public UACapabilities getUserAgentCapabilities() {
		CapabilitiesType ct =  _req.getUACapabilities();
		if (ct == null) 
			return null;
		
		// The JAXB timestamp field is typed Object. A String value is rejected with a
		// RuntimeException, and any other value, including null, is cast to Calendar.
		Object o = ct.getTimeStamp();
		if (o instanceof String) {
			throw new RuntimeException("Unsupproted data/time format. ");
		}
		else {
			Calendar c = (Calendar)o;
			return _dtf.createUACapabilities(ct.getUAProf(), c);
		}
	}


	public void setRecipient(Address theAddress) {
		try {
			// Setters cannot throw checked exceptions, so bridging failures are rethrown unchecked
			// with the cause attached; JAXBException gets its own message.
			_req.setRecipient(AddressBridge.ToJaxb(theAddress));
		} catch (JAXBException e) {
			throw new RuntimeException("Unable to bridge between XML and API.", e);
		} catch (Exception e) {
			throw new RuntimeException("Unable to bridge recipient information.", e);
		}		
	}

	public void setApplicID(String value) {
		_req.setApplicID(value);
	}

	public void setRecipientList(List list) {
	}

	

	public String getNamespace() {
		return NAMESPACE;
	}

	public boolean isValid() {
		return true;
	}

	public String toString() {
		return null;
	}

	public Calendar getTimeStamp() {
		return _req.getDate();
	}

	public void setTimeStamp(Calendar time) {
		_req.setDate(time);
		
	}

	public void setMMSRelayServerID(String id) {
		_req.setMMSRelayServerID(id);
		
	}

	public String getMMSRelayServerID() {
		return _req.getMMSRelayServerID();
	}

	
	public void setVASPID(String id) {
		_req.setVASPID(id);
	}

	public void setVASID(String id) {
		_req.setVASID(id);		
	}

	
	public String getVASPID() {
		return _req.getVASPID();
	}

	public String getVASID() {
		return _req.getVASID();
	}

	public void setSender(Address theAddress) {
		try {
			_req.setSender(AddressBridge.ToJaxb(theAddress));
		} 
		catch (JAXBException ex) {
			throw new RuntimeException("Unable to bridge between XML and API.", ex);
		}
		
	}
	
	
	public Address getSender() {
		try {
			// A bridging failure yields null instead of an exception, unlike setSender, which
			// rethrows.
			return AddressBridge.FromJaxb(_req.getSender());
		} 
		catch (JAXBException ex) {
			return null;
		}
		
	}
	
	

}
