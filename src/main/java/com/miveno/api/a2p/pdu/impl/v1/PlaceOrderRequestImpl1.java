/*
 * Holds a place-order request and converts it to and from a DOM document rooted at PlaceOrderReq.
 * validate, run by both setXML and getXML, requires the VASP ID, VAS ID, short code, subscriber
 * MDN, item and transaction ID; the originator MDN and UA profile are optional. setXML reads the
 * header values from the root, the quantity from the first Item in the document and the product
 * values from the first Product inside that item. It then builds the MDN, Product and Item objects
 * through A2PDatatypeFactory. getXML writes the header values, then the Item, then TransactionID.
 */
package com.miveno.api.a2p.pdu.impl.v1;

import com.miveno.api.a2p.datatypes.A2PDatatypeFactory;
import com.miveno.api.a2p.datatypes.Item;
import com.miveno.api.a2p.datatypes.MDN;
import com.miveno.api.a2p.datatypes.Product;
import com.miveno.api.a2p.pdu.A2PMessageException;
import com.miveno.api.a2p.pdu.PlaceOrderRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PlaceOrderRequestImpl1 extends Version1Pdu implements PlaceOrderRequest {
    private String _VASPId = null;
    private String _VASId = null;
    private String _ShortCode = null;
    private MDN _SubscriberMdn = null;
    private MDN _OriginatorMdn = null;
    private String _UAProf = null;
    private Item _Item = null;
    /**
     * Holds the transaction ID, exposed by getTransactionId and setTransactionId and written as
     * TransactionID.
     */
    private String _ConfirmationId = null;
    /**
     * Local name that setXML searches for and that getXML passes to buildBaseDoc.
     */
    private final String ROOTELEMENTNAME = "PlaceOrderReq";

    public String getRootElementName(){
        return ROOTELEMENTNAME;
    }

    /**
     * Checks the required fields in a fixed order and reports only the first one missing; the
     * originator MDN and UA profile are not checked.
     */
    public void validate() throws A2PMessageException {
        if (_VASPId == null) {
            throw new A2PMessageException("No VASPID");
        }
        if (_VASId == null) {
            throw new A2PMessageException("No VASID");
        }
        if (_ShortCode == null) {
            throw new A2PMessageException("No ShortCode");
        }
        if (_SubscriberMdn == null) {
            throw new A2PMessageException("No subscriber MDN");
        }
        if (_Item == null) {
            throw new A2PMessageException("No Item");
        }
        if (_ConfirmationId == null) {
            throw new A2PMessageException("No transactionid");
        }
    }

    public void setXML(Document theXML) throws A2PMessageException {
        Element responseElement =
                (Element) theXML.getElementsByTagNameNS("*", ROOTELEMENTNAME).item(0);
        if (responseElement == null) {
            throw new A2PMessageException("Document does not match format for this PDU type.");
        }
        // A missing or foreign namespace only logs a warning and parsing continues.
        String namespace = responseElement.getNamespaceURI();
        if (namespace == null) {
            _log.warn("Unable to verify protocol version by namespace.");
        }else if (namespace.compareTo(NAMESPACEURI.VALUE) != 0) {
            _log.warn("Unable to verify protocol version by namespace.");
        }
        if (responseElement.getLocalName().compareTo(ROOTELEMENTNAME) != 0) {
            throw new A2PMessageException("Document does not match format for this PDU type.");
        }
        // This lookup spans the whole document, not just the root, and takes the first Item in
        // document order.
        Element itemElement = (Element) theXML.getElementsByTagNameNS("*", "Item").item(0);
        if(itemElement == null){
            throw new A2PMessageException("Document does not match format for this PDU type.");
        }
        // Product is looked up inside that Item only; if there is none, productElement is null
        // when passed to the three product lookups below.
        Element productElement = (Element) itemElement.getElementsByTagNameNS("*", "Product").item(0);

        // The last argument is true for the values validate requires and for Quantity, and false
        // for the optional values.
        String  tempVASPID = getTextValueFromElement("VASPID", responseElement, true);
        String  tempVASID = getTextValueFromElement("VASID", responseElement, true);
        String  tempShortCode = getTextValueFromElement("ShortCode", responseElement, true);
        String  tempSUBSCRIBERMDN = getTextValueFromElement("SubscriberMdn", responseElement, true);
        String  tempTransId = getTextValueFromElement("TransactionID", responseElement, true);
        String  tempORIGINATORMDN = getTextValueFromElement("OriginatorMdn", responseElement, false);
        String  tempUAPROF = getTextValueFromElement("UAProf", responseElement, false);
        String  tempQuanity = getTextValueFromElement("Quantity", itemElement, true);
        String  tempPRODUCTID = getTextValueFromElement("ProductID", productElement, false);
        String  tempPRODUCTDESC = getTextValueFromElement("ProductDesc", productElement, false);
        String  tempPRICE = getTextValueFromElement("Price", productElement, false);

        // No field changes until every lookup has run, so a failing lookup leaves the object as it
        // was, though a later parse failure leaves these fields already overwritten.
        _VASPId = tempVASPID;
        _VASId = tempVASID;
        _ShortCode = tempShortCode;
        _ConfirmationId = tempTransId;
        _SubscriberMdn = A2PDatatypeFactory.newInstance().createMDN(tempSUBSCRIBERMDN);
        _UAProf = tempUAPROF;
        // An originator MDN is built only from non-empty text; otherwise the field keeps its
        // previous value, which is null on a new object.
        if ((tempORIGINATORMDN != null) && (tempORIGINATORMDN.length() > 0)) {
            _OriginatorMdn = A2PDatatypeFactory.newInstance().createMDN(tempORIGINATORMDN);
        }

        // Price must be float text, e.g. "1.99", and a missing Price is 0. Quantity must be integer
        // text, e.g. "2". Otherwise parsing throws NumberFormatException.
        Product p = A2PDatatypeFactory.newInstance().createProduct(tempPRODUCTID, tempPRODUCTDESC,
                tempPRICE == null ? 0 : Float.parseFloat(tempPRICE));
        p.setProductId(tempPRODUCTID);
        // Quantity must be integer text, for example "2" becomes 2, or parseInt throws
        // NumberFormatException.
        _Item = A2PDatatypeFactory.newInstance().createItem(p, Integer.parseInt(tempQuanity));
        // Runs last, so a document missing required values fails only after the fields have been
        // assigned.
        validate();
    }

    public String getVASPID() {
        return _VASPId;
    }

    public String getVASID() {
        return _VASId;
    }

    public String getShortCode() {
        return _ShortCode;
    }

    public MDN getSubscriberMdn() {
        return _SubscriberMdn;
    }

    public MDN getOriginatorMdn() {
        return _OriginatorMdn;
    }

    public String getUAProf() {
        return _UAProf;
    }

    public Item getItem() {
        return _Item;
    }

    public String getTransactionId(){
        return _ConfirmationId;
    }

    /**
     * Each required-field setter below rejects null with A2PMessageException rather than waiting
     * for validate.
     */
    public void setVASPID(String theVASPID) throws A2PMessageException {
        if (theVASPID == null) {
            throw new A2PMessageException("VASPId cannot be null.");
        }
        _VASPId = theVASPID;
    }

    public void setVASID(String theVASID) throws A2PMessageException {
        if (theVASID == null) {
            throw new A2PMessageException("VASID cannot be null.");
        }
        _VASId = theVASID;
    }

    public void setShortCode(String theShortCode) throws A2PMessageException {
        if (theShortCode == null) {
            throw new A2PMessageException("ShortCode cannot be null.");
        }
        _ShortCode = theShortCode;
    }

    public void setSubscriberMdn(MDN theSubscriberMdn) throws A2PMessageException {
        if (theSubscriberMdn == null) {
            throw new A2PMessageException("MDN cannot be null.");
        }
        _SubscriberMdn = theSubscriberMdn;
    }

    /**
     * Null is accepted and makes getXML omit OriginatorMdn.
     */
    public void setOriginatorMdn(MDN theOriginatorMdn) {
        _OriginatorMdn = theOriginatorMdn;
    }

    /**
     * Null is accepted and makes getXML omit UAProf.
     */
    public void setUAProf(String theUAProf) {
        _UAProf = theUAProf;
    }

    public void setItem(Item theItem) throws A2PMessageException {
        if (theItem == null) {
            throw new A2PMessageException("Item cannot be null.");
        }
        _Item = theItem;
    }

    /**
     * Accepts null, unlike the other required-field setters; validate then rejects the message
     * when getXML is called.
     */
    public void setTransactionId(String theConfirmationId){
        _ConfirmationId = theConfirmationId;
    }

    public Document getXML() throws A2PMessageException {
        // Validating first makes the required fields non-null before their values are written
        // below.
        validate();
        Document d = buildBaseDoc(ROOTELEMENTNAME);
        Element root = d.getDocumentElement();
        // Required elements ///////////////////////////////////////////////
        root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "VASPID", _VASPId));
        root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "VASID", _VASId));
        root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "ShortCode", _ShortCode));
        // The MDN's toString supplies the element text, and setXML turns that text back into an
        // MDN through the factory.
        root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "SubscriberMdn", _SubscriberMdn.toString()));
        // Optional elements ///////////////////////////////////////////////
        if (_OriginatorMdn != null) {
            root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "OriginatorMdn", _OriginatorMdn.toString()));
        }
        if (_UAProf != null) {
            root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "UAProf", _UAProf));
        }
        if (_Item != null) {
            // ItemElementBuilder nests Product and Quantity under Item, the same layout setXML
            // reads back.
            root.appendChild(ItemElementBuilder.buildItemElement(d, _Item));
        }
        if (_ConfirmationId != null){
            root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "TransactionID", _ConfirmationId));
        }
        return d;
    }
}
