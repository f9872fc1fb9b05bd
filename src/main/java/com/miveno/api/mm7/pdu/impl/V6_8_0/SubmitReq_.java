/*
 * Holds a JAXB SubmitReq object for the REL-6-MM7-1-4 schema and exposes its fields through the
 * MM7SubmitRequest API, converting to and from W3C DOM. Both constructors first run
 * commonConstruction to build the ObjectFactory, JAXB context, marshaller, unmarshaller and
 * namespace-aware document builder. The no-argument constructor then creates an empty request and
 * stamps the MM7 version, while the Node constructor unmarshals an existing request and keeps its
 * version as parsed. Most accessors read or write the single held _req, some converting between
 * strings and typed values such as Priority or ChargedParty, and sender and recipient data pass
 * through AddressBridge and RecipientBridge. getXML and toString serialize only _req, while the
 * transaction id and credential setters store values through the inherited setExtendedInfo.
 */
package com.miveno.api.mm7.pdu.impl.V6_8_0;

import com.miveno.api.mm7.pdu.MM7SubmitRequest;
import com.miveno.api.mm7.pdu.PDUErrorCode;
import com.miveno.api.mm7.pdu.PDUException;
import com.miveno.api.mm7.pdu.datatypes.Address;
import com.miveno.api.mm7.pdu.datatypes.ChargedParty;
import com.miveno.api.mm7.pdu.datatypes.ContentClass;
import com.miveno.api.mm7.pdu.datatypes.MM7DataTypeFactory;
import com.miveno.api.mm7.pdu.datatypes.MM7Version;
import com.miveno.api.mm7.pdu.datatypes.MessageClass;
import com.miveno.api.mm7.pdu.datatypes.Priority;
import com.miveno.api.mm7.pdu.datatypes.Recipient;
import com.miveno.api.mm7.pdu.datatypes.ReplyCharging;
import com.miveno.api.mm7.pdu.datatypes.Sender;
import com.miveno.api.mm7.pdu.impl.V6_8_0.bridges.AddressBridge;
import com.miveno.api.mm7.pdu.impl.V6_8_0.bridges.RecipientBridge;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.AddressType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.DeliveryConditionType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ObjectFactory;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.RecipientsType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.SenderIDType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.SubmitReq;
import com.miveno.toolbox.xml.DOMSerializer;
import com.miveno.util.p2p.javamail.Base64;

import java.math.BigInteger;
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

/**
 * This class is a container for MM7 SubmitReq.
 */
public class SubmitReq_ extends
	MM7SubmitRequest implements Cloneable {

	/**
	 * Must name the package of the imported generated classes, or JAXBContext.newInstance fails
	 * and both constructors throw.
	 */
	private static final String JAXB_PACKAGE = "com.miveno.mm7.jaxb.rel_6_mm7_1_4";

	/**
	 * Returned by getNamespace only; the marshaller does not use it.
	 */
	private static final String NAMESPACE =
		"http://www.3gpp.org/ftp/Specs/archive/23_series/23.140/schema/REL-6-MM7-1-4";

	private static final String XMLNAME = "SubmitReq";
	private ObjectFactory _of = null;
	/**
	 * Stamped into new requests by init. It is static and not final, so reassigning it affects
	 * every later instance.
	 */
	private static String MM7_VERSION_6_8_0 = "6.8.0";
	
	private JAXBContext _context = null;
	/**
	 * The one JAXB request behind all accessors. The Node constructor and parsePduAsNode replace
	 * it wholesale.
	 */
	private SubmitReq _req = null;
	private Marshaller _marshaller = null;
	private Unmarshaller _unmarshaller = null;
	private DocumentBuilder _docBuilder = null;
	/**
	 * Used only by getSender to build Sender objects. Both constructors create it after
	 * commonConstruction.
	 */
	private MM7DataTypeFactory _dtFactory = null;

	/**
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#getXMLName()
	 */
	public String getXMLName() {
		return XMLNAME;
	}

	/**
	 * Default Constructor for a new MM7 SubmitRequest.
	 */
	public SubmitReq_() {
		try {
			// Must precede the next line, because _of is null until commonConstruction assigns it.
			commonConstruction();

			_req = _of.createSubmitReq();
			// Only this constructor gets _req from the factory. The Node constructor takes it from
			// the unmarshaller instead.
			_dtFactory = MM7DataTypeFactory.newInstance();

			// Called last because it writes into the _req created above.
			init();
		} catch (Exception e) {
			// Keeps the cause attached, so a JAXB or parser setup failure stays visible to the
			// caller.
			throw new RuntimeException(
				"Unknown error during instatiation", e);
		}
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		SubmitReq_ clone = (SubmitReq_) super.clone();

		try {
			// super.clone has given the clone its own copy of this request; init stamps the
			// version.
			clone.init();
		} catch (Exception e) {
			throw new IllegalArgumentException();
		}
		return clone;
	}

	/**
	 * Constructor for creating the new PDU object from an existing MM7 request
	 * declared via a W3C DOM node.
	 */
	public SubmitReq_(Node srcRequest) throws PDUException {
		try {
			// init is never called on this path, so the request keeps whatever version the source
			// node carried, or none.
			commonConstruction();
			_dtFactory = MM7DataTypeFactory.newInstance();
			// A JAXBException maps to INVALID_MM7_MESSAGE. Anything else, including a root element
			// that does not cast to SubmitReq, maps to IMPLEMENTATION_ERROR.
			_req = (SubmitReq) _unmarshaller.unmarshal(srcRequest);
		} catch (JAXBException e) {
			throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, e);
		} catch (Exception e) {
			throw new PDUException(
					PDUErrorCode.IMPLEMENTATION_ERROR,
					e);
		}
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#parsePduAsNode(org.w3c.dom.Node)
	 */
	public void parsePduAsNode(Node pdu) throws PDUException {
		try {
			// Replacing _req drops every value set earlier, including the version written by init.
			_req = (SubmitReq) _unmarshaller.unmarshal(pdu);
		} catch (JAXBException e) {
			throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, e);
		} catch (Exception e) {
			throw new PDUException(
					PDUErrorCode.IMPLEMENTATION_ERROR,
					e);
		}
	}

	/**
	 * Shared by both constructors. It must run before anything touches _of, _marshaller or
	 * _unmarshaller.
	 */
	private void commonConstruction() throws Exception {
		_of = new ObjectFactory();
		_context = JAXBContext.newInstance(JAXB_PACKAGE);
		_marshaller = _context.createMarshaller();
		_unmarshaller = _context.createUnmarshaller();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Lets the documents made in getXML hold the namespaced elements that JAXB writes.
		dbf.setNamespaceAware(true);
		_docBuilder = dbf.newDocumentBuilder();
	}

	private void init() {
		_req.setMM7Version(MM7_VERSION_6_8_0);
    }

	/**
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#getXML()
	 */
	public Document getXML() throws PDUException {
		try {
			Document doc = _docBuilder.newDocument();
			// Each call writes into a new document, so the returned DOM can be edited without
			// touching later output.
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
	 * Duplicates are not filtered, so calling twice with 1 leaves the list [1, 1]. A factory
	 * JAXBException is reported as IMPLEMENTATION_ERROR, whereas addRecipient drops the same kind
	 * of error silently.
	 */
	public void addDeliveryCondition(BigInteger deliveryCondition) throws PDUException {
		try {
			// The first call creates the list, and each call appends its value to it.
			DeliveryConditionType dct = _req.getDeliveryCondition();
			if (dct == null) {
				dct = _of.createDeliveryConditionType();
				_req.setDeliveryCondition(dct);
			}
			dct.getDC().add(deliveryCondition);
		} catch (JAXBException jbe) {
			throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, jbe);
		}
	}

	/*
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#addRecipient(
	 *      com.miveno.api.mm7.pdu.datatypes.Recipient)
	 */
	public void addRecipient(Recipient recipient) {
		try {
			// Creates the recipients container on first use and reuses it afterwards, so
			// successive calls accumulate recipients in one element.
			RecipientsType rt = _req.getRecipients();
			if(rt == null) {
				rt = _of.createRecipientsType();
				_req.setRecipients(rt);
			}
			// If creating the container above throws JAXBException, this line is never reached,
			// nothing is added and the caller sees no error.
			RecipientBridge.addRecipient(rt, recipient);
		} catch (JAXBException e) {
		}
	}

	/*
	 * TODO Consider whether or not the MM7 version should be encoded in the
	 * namespace of the request.
	 * 
	 * @see com.miveno.api.mm7.pdu.MM7Request#getNamespace()
	 */
	public String getNamespace() {
		return NAMESPACE;
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getApplicID()
	 */
	public String getApplicID() {
		return _req.getApplicID();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getAuxApplicInfo()
	 */
	public String getAuxApplicInfo() {
		return _req.getAuxApplicInfo();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getChargedParty()
	 */
	public String getChargedParty() {
		return _req.getChargedParty();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getMM7ChargedParty()
	 */
	public ChargedParty getMM7ChargedParty() {
		// Reads the same raw string as getChargedParty and maps it through
		// ChargedParty.fromString. The typed setter stores value.getName(), which is the string
		// this method converts.
		return ChargedParty.fromString(_req.getChargedParty());
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getChargedPartyID()
	 */
	public String getChargedPartyID() {
		return _req.getChargedPartyID();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getContentReference()
	 */
	public String getContentReference() {
		return _req.getContent().getHref();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getContentClass()
	 */
	public String getContentClass() {
		return _req.getContentClass();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getDeliveryConditionList()
	 */
	public List getDeliveryConditionList() {
		// TODO not currently implemented.
		return null;
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getEarliestDeliveryTime()
	 */
	public Calendar getEarliestDeliveryTime() {
		// TODO not currently implemented
		return null;
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getExpiryDate()
	 */
	public Calendar getExpiryDate() {
		// TODO not currently implemented.
		return null;
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getLinkedID()
	 */
	public String getLinkedID() {
		return _req.getLinkedID();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getMessageClass()
	 */
	public MessageClass getMessageClass() {
		// Maps the stored string through MessageClass.fromString. setMessageClass stores the
		// enum's getName() value.
		return MessageClass.fromString(_req.getMessageClass());
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getPriority()
	 */
	public String getPriority() {
		return _req.getPriority();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getMM7Priority()
	 */
	public Priority getMM7Priority() {
		// Same raw string as getPriority, typed through Priority.fromString. The typed setPriority
		// writes getName().
		return Priority.fromString(_req.getPriority());
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getReplyApplicID()
	 */
	public String getReplyApplicID() {
		return _req.getReplyApplicID();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getReplyCharging()
	 */
	public ReplyCharging getReplyCharging() {
		// TODO not currently implemented
		return null;
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getServiceCode()
	 */
	public String getServiceCode() {
		return _req.getServiceCode().getValue();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getSubject()
	 */
	public String getSubject() {
		return _req.getSubject();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#getSender()
	 */
	public Sender getSender() {
		try {
			// Rebuilds a Sender from the JAXB sender identification, converting the JAXB address
			// with AddressBridge.FromJaxb. The VASPID and VASID pass through unchanged.
			SenderIDType sit = _req.getSenderIdentification();
			Address address = AddressBridge.FromJaxb(sit.getSenderAddress());
			return _dtFactory.createSender(
					sit.getVASPID(), 
					sit.getVASID(), 
					address);
		} catch (JAXBException e) {
		}
		// Reached only when a JAXBException was caught above; the caller then gets null instead of
		// a Sender.
		return null;
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#isDeliveryReport()
	 */
	public boolean isDeliveryReport() {
		return _req.isDeliveryReport();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#isDistributionIndicator()
	 */
	public boolean isDistributionIndicator() {
		return _req.isDistributionIndicator();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#isDRMContent()
	 */
	public boolean isDRMContent() {
		return _req.isDRMContent();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#isReadReply()
	 */
	public boolean isReadReply() {
		return _req.isReadReply();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setAuxApplicInfo(java.lang.String)
	 */
	public void setAuxApplicInfo(String value) {
		_req.setAuxApplicInfo(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setChargedParty(java.lang.String)
	 */
	public void setChargedParty(String value) {
		_req.setChargedParty(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setChargedParty(com.miveno.api.mm7.pdu.datatypes.ChargedParty)
	 */
	public void setChargedParty(ChargedParty value) {
		// value must be non-null, since its name is read; the enum's name is what the JAXB field
		// holds.
		_req.setChargedParty(value.getName());
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setChargedPartyID(java.lang.String)
	 */
	public void setChargedPartyID(String value) {
		_req.setChargedPartyID(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setContentReference(java.lang.String)
	 */
	public void setContentReference(String value) {
		// TODO Not currently implemented.
	}
	
	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setContentClass(java.lang.String)
	 */
	public void setContentClass(String value) {
		_req.setContentClass(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setContentClass(com.miveno.api.mm7.pdu.datatypes.ContentClass)
	 */
	public void setContentClass(ContentClass value) {
		// value must be non-null; only its name is stored, and getContentClass returns that raw
		// string.
		_req.setContentClass(value.getName());
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setDeliveryConditionList(java.util.List)
	 */
	public void setDeliveryConditionList(List value) {
		// TODO Not currently implemented.
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setDeliveryReport(boolean)
	 */
	public void setDeliveryReport(boolean value) {
		_req.setDeliveryReport(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setDistributionIndicator(boolean)
	 */
	public void setDistributionIndicator(boolean value) {
		_req.setDistributionIndicator(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setDRMContent(boolean)
	 */
	public void setDRMContent(boolean value) {
		_req.setDRMContent(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setEarliestDeliveryTime(java.util.Calendar)
	 */
	public void setEarliestDeliveryTime(Calendar value) {
		_req.setEarliestDeliveryTime(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setExpiryDate(java.util.Calendar)
	 */
	public void setExpiryDate(Calendar value) {
		_req.setExpiryDate(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setLinkedID(java.lang.String)
	 */
	public void setLinkedID(String value) {
		_req.setLinkedID(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setMessageClass(com.miveno.api.mm7.pdu.datatypes.MessageClass)
	 */
	public void setMessageClass(MessageClass value) {
		// value must be non-null; getMessageClass converts the stored name back to a MessageClass.
		_req.setMessageClass(value.getName());
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setPriority(java.lang.String)
	 */
	public void setPriority(String value) {
		_req.setPriority(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setPriority(com.miveno.api.mm7.pdu.datatypes.Priority)
	 */
	public void setPriority(Priority value) {
		// value must be non-null; both setPriority overloads write the same string field.
		_req.setPriority(value.getName());
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setReadReply(boolean)
	 */
	public void setReadReply(boolean value) {
		_req.setReadReply(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setReplyApplicID(java.lang.String)
	 */
	public void setReplyApplicID(String value) {
		_req.setReplyApplicID(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setReplyCharging(com.miveno.api.mm7.pdu.datatypes.ReplyCharging)
	 */
	public void setReplyCharging(ReplyCharging value) {
		// TODO Not currently implemented.
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setSender(com.miveno.api.mm7.pdu.datatypes.Sender)
	 */
	public void setSender(Sender value) {
		try {
			// A new SenderIDType is built on every call, so any earlier sender identification is
			// replaced, not merged.
			SenderIDType senderId = _of.createSenderIDType();
			AddressType at = AddressBridge.ToJaxb(value.getAddress());
			senderId.setSenderAddress(at);
			senderId.setVASID(value.getVasId());
			senderId.setVASPID(value.getVaspId());
			// Only reached when every step above succeeded. A JAXBException earlier leaves the
			// previous sender in place and reports nothing.
			_req.setSenderIdentification(senderId);
		} catch (JAXBException e) {
		}
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setServiceCode(java.lang.String)
	 */
	public void setServiceCode(String value) {
		// TODO Not currently implemented.
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setSubject(java.lang.String)
	 */
	public void setSubject(String value) {
		_req.setSubject(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7Request#getMM7Version()
	 */
	public MM7Version getMM7Version() {
		// Converts the raw string through MM7Version.fromString. For a default-constructed request
		// this is the value stamped by init.
		return MM7Version.fromString(_req.getMM7Version());
	}

	/**
	 * Sets the MM7 version string of the request.
	 */
	public void setMM7Version(String value) {
		// Unlike ReadReplyReq_.setMM7Version, null is not rejected here.
		_req.setMM7Version(value);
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
		// No field is inspected, so the result is true for every state of the request.
		return true;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		try {
			// Any PDUException from getXML or failure in DOMSerializer yields null rather than an
			// exception.
			return DOMSerializer.toString(this.getXML());
		} catch (Exception e) {
			return null;
		}
	}

	/*
	 * @see com.miveno.api.mm7.pdu.MM7Request#getRecipientList()
	 */
	public List getRecipientList() {
		RecipientsType rt = _req.getRecipients();
		// Returns null, not an empty list, when the request has no recipients element.
		if (rt == null)
			return null;

		try {
			return RecipientBridge.toRecipientList(rt);
			
		} catch (Exception e) {
			// A conversion failure is printed to standard error and also yields null, so callers
			// cannot tell it from a request without recipients.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7Request#getRecipientList(int)
	 */
	public List getRecipientList(int recipientType) {
		// Throws for every recipientType value, so callers must use the no-argument
		// getRecipientList.
		throw new IllegalArgumentException("Method not implemented.");
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7Request#getTimeStamp()
	 */
	public Calendar getTimeStamp() {
		// Reads the timestamp straight from the JAXB request, so it is null unless it was set or
		// parsed.
		return _req.getTimeStamp();
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setApplicID(java.lang.String)
	 */
	public void setApplicID(String value) {
		_req.setApplicID(value);
	}

	/**
	 * Not supported by this implementation.
	 * @see com.miveno.api.mm7.pdu.MM7Request#setRecipientList(java.util.List)
	 */
	public void setRecipientList(List list) {
		// Throws for every input, so recipients can only be added one at a time through
		// addRecipient.
		throw new IllegalArgumentException("Method not implemented.");
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7Request#setTimeStamp(java.util.Calendar)
	 */
	public void setTimeStamp(Calendar value) {
		_req.setTimeStamp(value);
	}

	/**
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setA2PTransactionId(java.lang.String)
	 */
	public void setA2PTransactionId(String id) {
		// Stored through the inherited ExtendedInfo under the key X-m365-txid, not in _req, so
		// getXML output does not carry it.
		super.setExtendedInfo("X-m365-txid", id);
	}

	/**
	 * Stores HTTP Basic credentials as ExtendedInfo under "Authorization".
	 * @see com.miveno.api.mm7.pdu.MM7SubmitRequest#setBasicAuthenticate(java.lang.String, java.lang.String)
	 */
	public void setBasicAuthenticate(String username, String password) {
		
		// Joins the two with a colon. A null part becomes the text null through string
		// concatenation, so user a with a null password gives a:null.
		String credentials = username +":" +password;
		// getBytes uses the JVM's default charset, so non-ASCII credentials encode differently
		// depending on the platform.
		String authorization = Base64.encodeBytes(credentials.getBytes());
		// The stored value is Basic, a space, then the Base64 text. Like the transaction id, it
		// goes to ExtendedInfo and not into the marshalled request.
		super.setExtendedInfo("Authorization", "Basic " +authorization);
	}
}
