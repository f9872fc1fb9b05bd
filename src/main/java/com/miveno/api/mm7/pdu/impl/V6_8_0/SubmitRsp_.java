/*
 * Builds and parses an MM7 submit response for the 6.8.0 schema by wrapping one JAXB SubmitRsp
 * object. A new instance either starts filled with the version, a generated message ID and a
 * success status, or is loaded from a DOM node by the unmarshaller. parsePduAsNode can later swap
 * in another parsed node. The getters and setters read and write that one object, and they create
 * the status element when it is missing. getXML validates the object and marshals it into a fresh
 * DOM document, and toString serializes that document.
 */
package com.miveno.api.mm7.pdu.impl.V6_8_0;

import com.miveno.api.mm7.pdu.MM7SubmitResponse;
import com.miveno.api.mm7.pdu.PDUErrorCode;
import com.miveno.api.mm7.pdu.PDUException;
import com.miveno.api.mm7.pdu.datatypes.StatusCode;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ObjectFactory;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ResponseStatusType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.SubmitRsp;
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
 * MM7 SVC SubmitRsp V6.8.0 impl.
 * 
 * Can construct JAXB SubmitRsp datatype from a parsed node or from scratch
 * using convenience methods in this class.
 * 
 */

public class SubmitRsp_ extends MM7SubmitResponse implements Cloneable {

    /// Constants
    private static final String JAXB_PACKAGE    =   "com.miveno.mm7.jaxb.rel_6_mm7_1_4";
    /**
     * Returned by getNamespace only; the marshalling code does not read it.
     */
    private static final String NAMESPACE       =   "http://www.3gpp.org/ftp/Specs/archive/23_series/23.140/schema/REL-6-MM7-1-4";
    private static final String XMLNAME         =   "SubmitRsp";
    
    /// MM7 version
    private static String MM7_VERSION_6_8_0 = "6.8.0";
    
    /// Local vars
    private ObjectFactory _of = null;   
    /**
     * Built once per instance in commonConstruction and reused by every later parse and getXML
     * call.
     */
    private JAXBContext _context = null;
    /**
     * The single JAXB response that every accessor works on; each successful parse replaces it
     * wholesale.
     */
    private SubmitRsp _rsp = null; 
    private Marshaller _marshaller = null;
    private Unmarshaller _unmarshaller = null;
    private DocumentBuilder _docBuilder = null;
    
    /**
     * Empty Constructor 
     * *Construct Response object using getter/setter convenience methods.
     *
     */
    public SubmitRsp_() {
        // Any exception from setup or defaults is rethrown unchecked.
        try {
            // Order matters: prepResponse fills the SubmitRsp and uses the ObjectFactory that
            // commonConstruction creates.
            commonConstruction();
            prepResponse();
        }  catch(Exception e) {
            throw new RuntimeException("Unable to prep for response", e);
        }  
    }
    
    /**
     * Returns the XML element name of this PDU.
     * 
     */
    public String getXMLName() {
        return XMLNAME;
    }
    
    /**
     * Default Constructor 
     * 
     * @param rsp - root node that contains 'SubmitRsp' xml
     */
    public SubmitRsp_(Node rsp) throws PDUException { 
      try {
            // commonConstruction also makes an empty SubmitRsp, which the unmarshalled one then
            // replaces; a RuntimeException thrown by it falls into the generic catch and becomes
            // IMPLEMENTATION_ERROR.
            commonConstruction();
            // The cast fails with a ClassCastException if the node holds a different element of
            // the same schema; that also reaches the generic catch and becomes
            // IMPLEMENTATION_ERROR rather than INVALID_MM7_MESSAGE.
            this._rsp = (SubmitRsp) _unmarshaller.unmarshal(rsp);
        } catch(JAXBException je) {
            throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, je);     
        } catch(Exception e) {
            throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);           
        }
    }

    /**
     * parseXML 
     * 
     * @param pdu - root node that contains 'SubmitRsp' xml
     */
    public void parsePduAsNode(Node pdu) throws PDUException {
        try {
            // The field is assigned only after unmarshal returns, so on failure _rsp keeps its
            // previous content.
            this._rsp = (SubmitRsp) _unmarshaller.unmarshal(pdu);
        } catch(JAXBException je) {
            throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, je);
        } catch(Exception e) {
            throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);           
        }
    }

    /**
     * Clone with its own copy of the SubmitRsp
     */
    public Object clone() throws CloneNotSupportedException {        
        // The context, marshaller and builder are shared; MM7Pdu.clone gives the copy its own
        // SubmitRsp, so setters on one copy leave the other unchanged.
        return super.clone();
    }

    private void commonConstruction() {
          try {
              this._of = new ObjectFactory();
              // The context path names the whole generated package, so this context knows every
              // element of that schema release, not only SubmitRsp.
              this._context = JAXBContext.newInstance(JAXB_PACKAGE);
              this._rsp = _of.createSubmitRsp();
              this._marshaller = this._context.createMarshaller();
              this._unmarshaller = this._context.createUnmarshaller();
              DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
              dbf.setNamespaceAware(true);
              this._docBuilder = dbf.newDocumentBuilder();
          } catch(Exception e) {
              // Callers see only this unchecked exception; the constructors map it to their own
              // errors.
              throw new RuntimeException("Unable to prep for response");
          }
    }
    
    private void prepResponse() throws Exception {
        
        this._rsp.setMM7Version(MM7_VERSION_6_8_0);
        // The ID comes from the inherited generateTransactionId and can be replaced later through
        // setMessageID.
        this._rsp.setMessageID(generateTransactionId());
        ResponseStatusType rst = this._of.createResponseStatusType();
         // The code is carried as a BigInteger parsed from the decimal text of the enum's int
         // value, and the status text is the enum's name.
         rst.setStatusCode(new BigInteger(StatusCode.SUCCESS.getValue() + ""));
         rst.setStatusText(StatusCode.SUCCESS.getName());
         this._rsp.setStatus(rst);
    }
    
   
    public String getMessageID() {
        return this._rsp.getMessageID();
    }

    public void setMessageID(String id) {
        this._rsp.setMessageID(id);
    }

    public org.w3c.dom.Document getXML() throws PDUException {
        try {
          // Each call marshals into a new empty document, so two calls never return the same
          // Document.
          Document doc = _docBuilder.newDocument(); 
            // Validation runs before anything is marshalled; a false result is reported as
            // INVALID_MM7_MESSAGE.
            Validator v = _context.createValidator();
            v.setEventHandler(null);
            if (v.validate(_rsp)) {
          this._marshaller.marshal(this._rsp, doc);
            }
            else {
                throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE);
            }
         return doc;
      } catch(PDUException pe) {
       throw pe;
      } catch(Exception e) {
       throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);
      } 
    }

    public String getStatusText() {
      ResponseStatusType rst = this._rsp.getStatus();
      // Null when the response has no status element, which a parsed response may lack.
      if (rst != null) {
          return rst.getStatusText();
      }
      return null;
    }

    public void setStatusText(String text) {
        try {
            ResponseStatusType rst = this._rsp.getStatus();
            // Creates and attaches an empty status element on first use so the text has somewhere
            // to go.
            if (rst == null) {
                rst = this._of.createResponseStatusType();
                this._rsp.setStatus(rst);
            }
            rst.setStatusText(text);
        } catch(JAXBException je) {
            throw new RuntimeException("Unable to set status text", je);
        }
    }

    public StatusCode getStatusCode() {
        ResponseStatusType rst = this._rsp.getStatus();
        // A status element made by setStatusText on a parsed response may hold no code.
        if (rst != null && rst.getStatusCode() != null) {
            // Maps the integer back through StatusCode.fromIntValue; the result for a number with
            // no matching code depends on that method.
            return StatusCode.fromIntValue(rst.getStatusCode().intValue());
        }
        
        return null;
    }

    public void setStatusCode(StatusCode code) {
        try {
            ResponseStatusType rst = this._rsp.getStatus();
            if (rst == null) {
                rst = this._of.createResponseStatusType();
                this._rsp.setStatus(rst);
            }
            // code must not be null, because its value is read directly.
            rst.setStatusCode(new BigInteger(code.getValue() + ""));
        } catch(JAXBException je) {
            throw new RuntimeException("Unable to set status code", je);
        }
    }

    public String getNamespace() {
      return NAMESPACE;
    }
    
    public String toString() {
        try {
            // Any failure, including a failed validation, yields null instead of an exception.
            return DOMSerializer.toString(getXML());
        } catch(Exception e) {
            return null;
        }
    }
}
