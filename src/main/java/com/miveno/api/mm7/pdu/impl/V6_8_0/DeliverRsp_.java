/*
 * Wraps a JAXB-generated DeliverRsp element for MM7 release 6.8.0 behind the MM7DeliverResponse
 * API. The constructor builds the JAXB context, marshaller, unmarshaller and DOM builder, then
 * prepResponse fills in version 6.8.0 and a success status, so a new response reports success
 * until its status is changed. parsePduAsNode replaces the held response with an incoming one, and
 * the status accessors edit its status element. getXML validates the whole response before
 * marshalling it into a new Document.
 */
package com.miveno.api.mm7.pdu.impl.V6_8_0;

import com.miveno.api.mm7.pdu.MM7DeliverResponse;
import com.miveno.api.mm7.pdu.PDUErrorCode;
import com.miveno.api.mm7.pdu.PDUException;
import com.miveno.api.mm7.pdu.datatypes.StatusCode;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.DeliverRsp;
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

public class DeliverRsp_
    extends MM7DeliverResponse
{
    private static final String JAXB_PACKAGE      = "com.miveno.mm7.jaxb.rel_6_mm7_1_4";
    private static final String NAMESPACE         = "http://www.3gpp.org/ftp/Specs/archive/23_series/23.140/schema/REL-6-MM7-1-4";
    private static final String VERSION = "6.8.0";
    private static final String XMLNAME           = "DeliverRsp";

    private ObjectFactory       _of               = null;
    private JAXBContext         _context          = null;
    private DeliverRsp          _rsp           = null;
    private Marshaller          _marshaller       = null;
    private Unmarshaller        _unmarshaller     = null;
    private DocumentBuilder     _docBuilder       = null;

    /**
     * create new response
     */
    public DeliverRsp_()
    {
        // Order matters here: _of must exist before createDeliverRsp and prepResponse, and
        // _context before the marshaller and unmarshaller. Any failure surfaces as an
        // IllegalArgumentException with no message.
        try
        {
            this._of = new ObjectFactory();
            this._context = JAXBContext.newInstance(JAXB_PACKAGE);            
            this._rsp = _of.createDeliverRsp();
            this._marshaller = this._context.createMarshaller();
            this._unmarshaller = this._context.createUnmarshaller();
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        dbf.setNamespaceAware(true);
	        this._docBuilder = dbf.newDocumentBuilder();
	        
            this.prepResponse();

        } catch (Exception e) 
        {
            throw new IllegalArgumentException();
        }
    }

    public String getXMLName()
    {
        return XMLNAME;
    }
 
    /* (non-Javadoc)
     * @see com.miveno.api.mm7.pdu.MM7Pdu#parsePduAsNode(org.w3c.dom.Node)
     */
    public void parsePduAsNode(Node pdu) throws PDUException
    {
        try 
        {            
            // Unlike DeliverReq_, this unmarshaller is not switched to validating, so a parsed
            // response is checked only when getXML runs; the parsed object replaces the default
            // one, success status included.
            this._rsp = (DeliverRsp)_unmarshaller.unmarshal(pdu);
        } catch (JAXBException e) 
        {
            throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE,e);
            
        } catch (Exception e) 
        {
        	throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR,e);
        }     	          
    }

    private void prepResponse() 
    	throws Exception
    {
        _rsp.setMM7Version(VERSION);
        ResponseStatusType rst = _of.createResponseStatusType();
        // The status value is turned into decimal text by the string concatenation and then parsed
        // as the BigInteger that the JAXB status code field takes; setStatusCode converts the same
        // way.
        rst.setStatusCode(new BigInteger(StatusCode.SUCCESS.getValue() + ""));
        rst.setStatusText(StatusCode.SUCCESS.getName());
        _rsp.setStatus(rst);
    }    
    
	/**
	 * Method not supported on this version of the protocol.
	 */
    public String getServiceCode()
    {
        return null;
    }
    
	/**
	 * Method not supported on this version of the protocol.
	 */
    public void setServiceCode(String code)
    {
    	; //Do nothing.
    }
    
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/* (non-Javadoc)
     * @see com.miveno.api.mm7.pdu.MM7Pdu#getXML()
     */
    public Document getXML()
    	throws PDUException
    {
    	try
        {
	    	Document doc = _docBuilder.newDocument();
	    	// A new validator is created on each call, and a false result from validate becomes
	    	// INVALID_MM7_MESSAGE, so nothing is marshalled for an invalid response.
	    	Validator v = _context.createValidator();
	    	v.setEventHandler(null);
	    	
	    	if(!v.validate(this._rsp))
	    		throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE);
	    	this._marshaller.marshal(this._rsp, doc);
	    	return doc;
        } catch (PDUException e)
        {
        	// PDUException is rethrown as it is so a validation failure keeps its
        	// INVALID_MM7_MESSAGE code instead of being relabelled by the generic catch below;
        	// JAXB errors from validate or marshal land in that catch as IMPLEMENTATION_ERROR.
        	throw e;
        } catch (Exception e)
        {
        	throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);
        }
    }

    /**
     * Returns the namespace
     */
    public String getNamespace()
    {
        return NAMESPACE;
    }
 
    public String getStatusText()
    {
        ResponseStatusType rst = _rsp.getStatus();
        // Null when no status element is present, which can only come from a parsed response,
        // since the constructor always sets a status and the setters only add one.
        if(rst != null)
            return rst.getStatusText();
        else
            return null;
    }

    public void setStatusText(String text)
    {
        try {
        ResponseStatusType rst = _rsp.getStatus();
        // The status element is created if it is missing so the text can be set on a parsed
        // response that has none; an existing code is left as it is.
        if(rst == null) {
            rst = _of.createResponseStatusType();
            this._rsp.setStatus(rst);        
        }        
            rst.setStatusText(text);
        } catch (JAXBException e) {
            // Should never see this.
        }
    }

    /**
     * A numeric code denoting the status of this response
     */
    public StatusCode getStatusCode()
    {
        ResponseStatusType rst = this._rsp.getStatus();
        // Returns null when no status or status code is present. The BigInteger code is narrowed
        // with intValue, so codes beyond int range wrap.
        if(rst != null && rst.getStatusCode() != null)
            return StatusCode.fromIntValue(rst.getStatusCode().intValue());  
        else
            return null;
    }

    /**
     * Sets the status code to @param code
     */
    public void setStatusCode(StatusCode code) 
    {
        try {
        ResponseStatusType rst = _rsp.getStatus();
        // As in setStatusText, the status element is created when absent; only the code changes,
        // so the text from prepResponse or setStatusText stays even if it no longer matches the
        // new code.
        if(rst == null) {
            rst = _of.createResponseStatusType();
            this._rsp.setStatus(rst);        
        }
            rst.setStatusCode(new BigInteger(code.getValue() + ""));
        } catch (JAXBException e) {
            // Should never see this.
        }
    }

    public String toString() {
		try {
			// Because getXML validates first, an invalid response yields null here, just as a
			// marshalling or serialization failure does.
			return DOMSerializer.toString(getXML());
		} catch (Exception e) {
			return null;
		} 
	}
}
