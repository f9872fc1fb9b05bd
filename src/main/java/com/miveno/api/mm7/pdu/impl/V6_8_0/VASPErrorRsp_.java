/*
 * Builds and parses an MM7 VASPErrorRsp for the 6.8.0 schema around one JAXB object. The
 * no-argument constructor creates that object and fills in the version and a success status. The
 * Node constructor and parsePduAsNode load it from DOM through the unmarshaller instead. The
 * status accessors read and change the object's status element, and getXML marshals it into a new
 * DOM document with no separate validation step; toString serializes that document.
 */
package com.miveno.api.mm7.pdu.impl.V6_8_0;

import com.miveno.api.mm7.pdu.MM7VASPErrorResponse;
import com.miveno.api.mm7.pdu.PDUErrorCode;
import com.miveno.api.mm7.pdu.PDUException;
import com.miveno.api.mm7.pdu.datatypes.StatusCode;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ObjectFactory;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ResponseStatusType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.VASPErrorRsp;
import com.miveno.toolbox.xml.DOMSerializer;

import java.math.BigInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class VASPErrorRsp_ extends MM7VASPErrorResponse {
    
    /// Constants
    private static final String JAXB_PACKAGE    =   "com.miveno.mm7.jaxb.rel_6_mm7_1_4";
    /**
     * Returned by getNamespace only; the marshalling code does not read it.
     */
    private static final String NAMESPACE       =   "http://www.3gpp.org/ftp/Specs/archive/23_series/23.140/schema/REL-6-MM7-1-4";
    private static final String XMLNAME         =   "VASPErrorRsp";
    
    /// Local vars
    private ObjectFactory _of = null;   
    private JAXBContext _context = null;
    /**
     * The no-argument constructor creates this explicitly, because commonConstruction here does
     * not; under the Node constructor it stays null until unmarshalling succeeds.
     */
    private VASPErrorRsp _rsp = null; 
    private Marshaller _marshaller = null;
    private Unmarshaller _unmarshaller = null;
    private DocumentBuilder _docBuilder = null;
    
    /**
     * Empty Constructor 
     * *Construct Response object using getter/setter convenience methods.
     *
     */
    public VASPErrorRsp_() {
        try {
            // This must run first: it supplies the ObjectFactory used on the next line and in
            // prepRequest.
            commonConstruction();
            this._rsp = this._of.createVASPErrorRsp();  
            prepRequest();
        } catch(Exception e) {
          // Any failure in setup or in filling the defaults is reported as this one unchecked
          // exception.
          throw new RuntimeException("Unable to instantiate VASPErrorRsp");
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
     * @param errorRsp - root node that contains 'VASPErrorRsp' xml
     */
    public VASPErrorRsp_(Node errorRsp) throws PDUException { 
       try {
          commonConstruction();
          // Unmarshal errors become INVALID_MM7_MESSAGE, while a failed cast or setup error
          // becomes IMPLEMENTATION_ERROR.
          this._rsp = (VASPErrorRsp) _unmarshaller.unmarshal(errorRsp);
        } catch(JAXBException je) {
          throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, je);     
        } catch(Exception e) {
          throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);           
        }
    }

    private void commonConstruction() throws Exception {
          this._of = new ObjectFactory();
          this._context = JAXBContext.newInstance(JAXB_PACKAGE);
          this._marshaller = this._context.createMarshaller();
          this._unmarshaller = this._context.createUnmarshaller();
          DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
          dbf.setNamespaceAware(true);
          this._docBuilder = dbf.newDocumentBuilder();
    }

   public void parsePduAsNode(Node pdu) throws PDUException {
        try {
            // _rsp is assigned only on success, so a failed parse leaves the previous response in
            // place.
            this._rsp = (VASPErrorRsp) _unmarshaller.unmarshal(pdu);
        } catch(JAXBException je) {
          throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, je);
        } catch(Exception e) {
          throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);           
        }
    }

private void prepRequest() throws JAXBException {
      this._rsp.setStatus(this._of.createResponseStatusType());
      // Sets the same version text and success status as a new SubmitRsp_, with the code carried
      // as a BigInteger of the enum's int value.
      this._rsp.setMM7Version("6.8.0");
      ResponseStatusType rst = this._of.createResponseStatusType();
         rst.setStatusCode(new BigInteger(StatusCode.SUCCESS.getValue() + ""));
         rst.setStatusText(StatusCode.SUCCESS.getName());
         this._rsp.setStatus(rst);
    }
    

    public String getStatusText() {
        // Assumes a status element exists, as it always does after the no-argument constructor; a
        // parsed response without one makes this throw NullPointerException.
        return this._rsp.getStatus().getStatusText();
    }

    public void setStatusText(String text) {
        // Unlike setStatusCode, this does not create a missing status element, so the same
        // precondition applies.
        this._rsp.getStatus().setStatusText(text);
    }

    public StatusCode getStatusCode() {
        ResponseStatusType rst = this._rsp.getStatus();
        // Only the element is checked here; its code must also be present, or the intValue call
        // fails.
        if (rst != null) {
            return StatusCode.fromIntValue(rst.getStatusCode().intValue());
        }
           return null;
    }

    public void setStatusCode(StatusCode code) {
        try {
            ResponseStatusType rst = this._rsp.getStatus();
            // Creates and attaches the status element on first use so the code has somewhere to
            // go.
            if (rst == null) {
                rst = this._of.createResponseStatusType();
                this._rsp.setStatus(rst);
            }
            // code must not be null, because its value is read directly.
            rst.setStatusCode(new BigInteger(code.getValue() + ""));
        } catch(JAXBException je) {
            // ignore
        }
    }

    public String getNamespace() {
        return NAMESPACE;
    }
    
    public org.w3c.dom.Document getXML() throws PDUException {
        try {
          Document doc = _docBuilder.newDocument(); 
          // Unlike SubmitRsp_, no validator runs first; a JAXBException from marshalling is
          // reported as INVALID_MM7_MESSAGE.
          this._marshaller.marshal(this._rsp, doc);
         return doc;
      } catch(JAXBException je) {
       throw new PDUException(PDUErrorCode.INVALID_MM7_MESSAGE, je);
      } catch(Exception e) {
       throw new PDUException(PDUErrorCode.IMPLEMENTATION_ERROR, e);
      } 
    }
    
    public String toString() {
        try {
            // Any failure while building or serializing the document yields null instead of an
            // exception.
            return DOMSerializer.toString(getXML());
        } catch(Exception e) {
            return null;
        }
    }
}
