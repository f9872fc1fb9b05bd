/*
 * Wraps a JAXB-generated DeliverReq element for MM7 release 6.8.0 behind the MM7DeliverRequest
 * API, and converts between API data types and JAXB types through the bridge classes. The
 * constructor sets up the JAXB context, the marshaller, a validating unmarshaller and a DOM
 * builder, then creates an empty request with a default version and priority. The setters and
 * getters read and write the single _req field. parsePduAsNode replaces that field with an
 * unmarshalled incoming PDU, and getXML marshals it into a new DOM Document. A request is
 * therefore either built through setters or loaded from a node, and later setter calls edit
 * whichever request is current.
 */
package com.miveno.api.mm7.pdu.impl.V6_8_0;

import com.miveno.api.mm7.pdu.MM7DeliverRequest;
import com.miveno.api.mm7.pdu.PDUErrorCode;
import com.miveno.api.mm7.pdu.PDUException;
import com.miveno.api.mm7.pdu.datatypes.Address;
import com.miveno.api.mm7.pdu.datatypes.MM7Version;
import com.miveno.api.mm7.pdu.datatypes.Priority;
import com.miveno.api.mm7.pdu.datatypes.Recipient;
import com.miveno.api.mm7.pdu.datatypes.Sender;
import com.miveno.api.mm7.pdu.datatypes.V6_8_0.MM7DataTypeFactory_;
import com.miveno.api.mm7.pdu.impl.V6_8_0.bridges.AddressBridge;
import com.miveno.api.mm7.pdu.impl.V6_8_0.bridges.RecipientBridge;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.AddressType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.CapabilitiesType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.DeliverReq;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ObjectFactory;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.RecipientsType;
import com.miveno.toolbox.xml.DOMSerializer;

import java.util.Calendar;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class DeliverReq_
	extends MM7DeliverRequest
{
	private static final String 			JAXB_PACKAGE = "com.miveno.mm7.jaxb.rel_6_mm7_1_4";
	private static final String 			NAMESPACE = "http://www.3gpp.org/ftp/Specs/archive/23_series/23.140/schema/REL-6-MM7-1-4";
	private static String					XMLNAME = "DeliverReq";
	private static String                   MM7_VERSION_6_8_0 = "6.8.0";

    private ObjectFactory					_of = null;
	private JAXBContext						_context = null;
	private DeliverReq						_req = null;
	private Marshaller						_marshaller = null;
	private Unmarshaller					_unmarshaller = null;
	private DocumentBuilder					_docBuilder = null;
	/**
	 * Shared by all instances; getSender uses it only to build the Sender it returns.
	 */
	private static MM7DataTypeFactory_      _dtFactory = new MM7DataTypeFactory_();
	
	

	/**
	 * create new request
	 */	
	public DeliverReq_()
	{
		// commonConstruction must run first because _of stays null until it does, and init needs
		// the new _req; any checked failure becomes a RuntimeException that keeps the cause.
		try
        {
            commonConstruction();
            _req = _of.createDeliverReq();
            init();
        } catch (Exception e)
        {
            throw new RuntimeException("Unable to create request.", e);
        }
	}

	public String getXMLName()
	{
		return XMLNAME;
	}
	
    private void commonConstruction() throws Exception
    {
        _of = new ObjectFactory();
        _context = JAXBContext.newInstance(JAXB_PACKAGE);
        _marshaller = _context.createMarshaller();
        _unmarshaller = _context.createUnmarshaller();
        // Validation is switched on for unmarshalling only, so parsePduAsNode checks incoming
        // input while getXML marshals without a separate validation step.
        _unmarshaller.setValidating(true);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        _docBuilder = dbf.newDocumentBuilder();
    }
	
	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#addRecipient(com.miveno.api.mm7.pdu.datatypes.Recipient)
	 */
	public void addRecipient(Recipient recipient)
	{
		try
		{
			// The recipients element is created on first use, so repeated calls append to one
			// shared RecipientsType instead of replacing it.
			RecipientsType rt = _req.getRecipients();
			if(rt == null) {
                rt = _of.createRecipientsType();
                _req.setRecipients(rt);
            }			
		    RecipientBridge.addRecipient(rt, recipient);
		} catch (JAXBException e)
        {
            // JAXBException is caught before the generic Exception so that JAXB failures get their
            // own message; both are rethrown as RuntimeException with the cause attached.
            throw new RuntimeException("Unable to set recipients.", e);
        } catch (Exception e)
        {
            throw new RuntimeException("Unable to bridge recipient information.", e);
        }
	}


	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#setRecipientSPI(java.lang.String)
	 */
	public void setRecipientSPI(String value)
	{
		// These pass-through accessors act on the current _req, so after parsePduAsNode they read
		// and change the parsed request.
		_req.setRecipientSPI(value);
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#getRecipientSPI()
	 */
	public String getRecipientSPI()
	{
		return _req.getRecipientSPI();
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#setSenderSPI(java.lang.String)
	 */
	public void setSenderSPI(String value)
	{
		_req.setSenderSPI(value);
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#getSenderSPI()
	 */
	public String getSenderSPI()
	{
		return _req.getSenderSPI();
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#setSubject(java.lang.String)
	 */
	public void setSubject(String value)
	{
		_req.setSubject(value);
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#getSubject()
	 */
	public String getSubject()
	{
		return _req.getSubject();
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#getApplicID()
	 */
	public String getApplicID()
	{
		return _req.getApplicID();
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#setPriority(com.miveno.api.mm7.pdu.datatypes.Priority)
	 */
	public void setPriority(Priority value)
	{
	    // Priority is stored as its name string, and getPriority maps it back through
	    // Priority.fromString; a null argument fails on getName before anything is stored.
	    _req.setPriority(value.getName());
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#getPriority()
	 */
	public Priority getPriority()
	{
	    return Priority.fromString(_req.getPriority());
	}


	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#parsePduAsNode(org.w3c.dom.Node)
	 */
	public void parsePduAsNode(Node pdu) throws PDUException
	{
		try
		{
			// The whole request is replaced, so values set earlier on this object, including the
			// defaults from init, are discarded in favour of the parsed PDU.
			_req = (DeliverReq)_unmarshaller.unmarshal(pdu);
		} catch (UnmarshalException e)
		{
			// UnmarshalException is a JAXBException, so both catches map to INVALID_MM7_MESSAGE;
			// only non-JAXB failures count as IMPLEMENTATION_ERROR.
			throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, e);
        } catch (JAXBException e)
        {
            throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, e);
        } catch (Exception e) {
            throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);
        }
	}

	private void init() throws Exception
	{
		// Every new request starts as version 6.8.0 with priority Normal; setMM7Version and
		// setPriority can overwrite both.
		_req.setMM7Version(MM7_VERSION_6_8_0);
		_req.setPriority("Normal");	
	}
	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#getXML()
	 */
	public Document getXML() throws PDUException
	{
		try 
		{
		    // A new Document is built on each call, so a caller may keep or change the result
		    // without affecting later calls.
		    Document doc = _docBuilder.newDocument();
			_marshaller.marshal(_req, doc);
		    return doc;
		} catch (JAXBException e)
		{
			throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, e);
		} catch(Exception e) {
            throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7Pdu#getNamespace()
	 */
	public String getNamespace()
	{
		return NAMESPACE;
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7Request#getMM7Version()
	 */
	public MM7Version getMM7Version()
	{
	    // Returns the string set by init, setMM7Version or a parsed PDU, converted through
	    // MM7Version.fromString.
	    return MM7Version.fromString(_req.getMM7Version());        	    
	}
	
    public void setMM7Version(String value)
    {
        // Null is rejected here, but any other string is stored without a check and is only
        // interpreted later by getMM7Version.
        if (value == null)
            throw new IllegalArgumentException("MM7Version cannot be null.");

        this._req.setMM7Version(value);
    }


    /* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#setSender(com.miveno.api.mm7.pdu.datatypes.Sender)
	 */
	public void setSender(Sender value)
	{
		AddressType at;
		try
		{
            // Only the sender's address goes into the XML sender element; its VASP and VAS IDs are
            // not copied, and the request's own IDs are held through setVASPID and setVASID.
            at = AddressBridge.ToJaxb(value.getAddress());
		    _req.setSender(at);
		} catch (JAXBException e)
        {
            throw new RuntimeException("Unable to bridge between XML and API.", e);
        } catch (Exception e)
        {
            throw new RuntimeException("Unable to bridge sender information.", e);
        }
		
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#getSender()
	 */
	public Sender getSender()
	{
		try
        {
		    // The Sender is rebuilt on each call from the XML address alone, so its VASP and VAS
		    // IDs are null even when the Sender given to setSender had them.
		    Address senderAddress = AddressBridge.FromJaxb(_req.getSender());
		    return _dtFactory.createSender(null, null, senderAddress);
		    
        } catch (JAXBException e)
        {
            throw new RuntimeException("Unable to bridge between XML and API.");
        } catch (Exception e)
        {
            throw new RuntimeException("Unable to bridge corrupt sender information.");
        }
	}

    protected void initialize()
    {
        // Placeholder.
        ;
    }

	/**
	 * Do basic object validation as required by the spec.
	 */
	public boolean isValid()
	{
		// Now validate the object.
		AddressType at;
		// Rejects a missing sender, and one whose number, RFC 2822 address or short code is
		// present but empty. Elements that are absent pass.
		at = _req.getSender();
		if(at == null)
			return false;
		if(at.getNumber() != null 
				&& at.getNumber().getValue().compareTo("") == 0)
			return false;
		if(at.getRFC2822Address() != null
		        && at.getRFC2822Address().getValue().compareTo("") == 0)
            return false;
		if(at.getShortCode() != null
                && at.getShortCode().getValue().compareTo("") == 0)
            return false;
		// Nothing besides the sender is checked, so a request without recipients or content still
		// returns true.
		return true;		
	}

	public String toString() {
		try {
			// Any failure while marshalling or serializing yields null instead of an exception, so
			// a null result means the request could not be rendered.
			return DOMSerializer.toString(getXML());
		} catch (Exception e) {
			return null;
		} 
	}


	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#getRecipientList()
	 */
	public List getRecipientList(){
		RecipientsType rt = _req.getRecipients();
		// A request with no recipients element yields null, not an empty list; addRecipient
		// creates that element on first use.
		if(rt == null)
			return null;
		try
		{
		    return RecipientBridge.toRecipientList(rt);
		} catch (Exception e)
        {
		    // The cause is logged before the throw because the RuntimeException below is created
		    // without it.
		    _log.info("Message failed:", e);
		    throw new RuntimeException("Unable to return corrupt recipient list.");
        }		
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#getRecipientList(int)
	 */
	public List getRecipientList(int recipientType){
		throw new IllegalArgumentException("Method not implemented.");
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#getTimeStamp()
	 */
	public Calendar getTimeStamp(){
		return this._req.getTimeStamp();
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#setApplicID(java.lang.String)
	 */
	public void setApplicID(String value){
		this._req.setApplicID(value);
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#setRecipientList(java.util.List)
	 */
	public void setRecipientList(List list){
		throw new IllegalArgumentException("Method not implemented.");
	}

	/* (non-Javadoc)
	 * @see com.miveno.api.mm7.pdu.MM7DeliverRequest#setTimeStamp(java.util.Calendar)
	 */
	public void setTimeStamp(Calendar value){
		this._req.setTimeStamp(value);
	}

    public void setLinkedId(String value)
    {
        this._req.setLinkedID(value);
    }

    public String getLinkedId()
    {
        return _req.getLinkedID();
    }

    public void setMMSUserAgent(String agent)
    {
        try
        {
            // A new capabilities element replaces any existing one, so only UAProf is kept and any
            // other values the old element held are dropped.
            CapabilitiesType ct = _of.createCapabilitiesType();
            ct.setUAProf(agent);
            _req.setUACapabilities(ct);
        } catch (Exception e)
        {
            // We know this wont be thrown.
        }
    }

    public String getMMSUserAgent()
    {
        // Null when no capabilities element exists, which holds until setMMSUserAgent is called or
        // a parsed PDU supplies one.
        if(_req.getUACapabilities() == null)
            return null;
        return _req.getUACapabilities().getUAProf();
    }

    public String getReplyApplicID()
    {
        return _req.getReplyApplicID();
    }

    public void setReplyApplicID(String id)
    {
        _req.setReplyApplicID(id);
    }

    public void setAuxApplicInfo(String info)
    {
        _req.setAuxApplicInfo(info);
    }

    public String getAuxApplicInfo()
    {
        return _req.getAuxApplicInfo();
    }

    public String getReplyChargingID()
    {
        return _req.getReplyChargingID();
    }

    public void setReplyChargingID(String id)
    {
        _req.setReplyChargingID(id);
    }

    public String getContentReference()
    {
        // Null when the request has no content element.
        if(_req.getContent() != null)
            return _req.getContent().getHref();
        else
            return null;
    }

    public void setContentReference(String ref)
    {
        try {
            // The content element is created on first use so an href can be set on a request that
            // has none; an existing element keeps its other values and only its href changes.
            if(_req.getContent() == null)
                _req.setContent(_of.createContentReferenceType());
            
        } catch (Exception ex) {
            // We know this won't be thrown.
        }        
        _req.getContent().setHref(ref);
        
    }

    public void setMMSRelayServerID(String id)
    {
        _req.setMMSRelayServerID(id);
    }

    public String getMMSRelayServerID()
    {
        return _req.getMMSRelayServerID();
    }

    /**
     * These VASP and VAS IDs are fields of the request itself and are separate from the IDs inside
     * any Sender passed to setSender.
     */
    public void setVASPID(String id)
    {
        _req.setVASPID(id);
        
    }

    public void setVASID(String id)
    {
        _req.setVASID(id);        
    }

    public String getVASPID()
    {
        return _req.getVASPID();
    }

    public String getVASID()
    {
        return _req.getVASID();
    }
}
