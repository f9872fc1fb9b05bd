/*
 * Carries the reply to a service query: a required status, optional status text, an optional VASID
 * and optional product details, and converts them to and from a DOM document rooted at
 * QueryServiceRsp. getXML runs validate first, so a missing status throws before any document is
 * built. setXML goes the other way: it locates the root element, reads each child, replaces the
 * fields and runs validate last.
 */
package com.miveno.api.a2p.pdu.impl.v1;

import com.miveno.api.a2p.datatypes.A2PDatatypeFactory;
import com.miveno.api.a2p.datatypes.Product;
import com.miveno.api.a2p.datatypes.RequestStatus;
import com.miveno.api.a2p.pdu.A2PMessageException;
import com.miveno.api.a2p.pdu.QueryServiceResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class QueryServiceResponseImpl1 extends Version1Pdu implements
		QueryServiceResponse {

	private RequestStatus _Status = null;
	/**
	 * Null means no StatusText element is written; the one-argument setStatus fills it with the
	 * status name.
	 */
	private String _StatusText = null;
	private Product _ProductInformation = null;
	private String _VASID = null;
	private final String ROOTELEMENTNAME = "QueryServiceRsp";

	public String getVASID(){
		return _VASID;
	}
	public void setVASID(String theVASID){
		_VASID = theVASID;
	}
	
    /*
     * Sets status without additional status text.
     */
    public void setStatus(RequestStatus theStatus) {
        if (theStatus == null) {
            throw new NullPointerException("Status cannot be null.");
        }
        _Status = theStatus;
        // Text defaults to the status name, so a reply built this way still serializes a
        // StatusText element.
        _StatusText = theStatus.getName();
    }

    /*
     * Sets status with status text information.
     */
    public void setStatus(RequestStatus theStatus, String statusText) {
        if (theStatus == null || statusText == null) {
            throw new NullPointerException();
        }
        // Text made only of whitespace, such as "  ", counts as absent and falls back to the
        // status name through the one-argument overload.
        if (statusText.trim().length() == 0) {
            setStatus(theStatus);
        } else {
            _Status = theStatus;
            _StatusText = statusText;
        }
    }

	public void validate() throws A2PMessageException {
		if (_Status == null) {
			throw new A2PMessageException("No Status");
		}
	}

	/*
	 * Sets the product information.
	 */
	public void setProductInformation(Product theProduct) {
		_ProductInformation = theProduct;
	}

    public RequestStatus getStatus(){
        return _Status;
    }
    
    public String getStatusText(){
        return _StatusText;
    }
    
    public Product getProductInformation(){
        return _ProductInformation;
    }
    
	public Document getXML() throws A2PMessageException {
		// Right now, let's make sure we can produce an XML doc
		validate();

		Document d = buildBaseDoc(ROOTELEMENTNAME);
		// Status goes out as its numeric value turned into a string by concatenation, which setXML
		// reads back with Integer.parseInt. Each optional part is appended only when non-null, in
		// the order StatusText, VASID, ProductInformation.
		Element root = d.getDocumentElement();

		// Add data to root element
		root.appendChild(buildSimpleElement(d,
				"http://xml.vendor.example/specs/schema/A2P-1-0-0", "Status", _Status
						.getValue()
						+ ""));
		if(_StatusText != null){
			root.appendChild(buildSimpleElement(d,
					"http://xml.vendor.example/specs/schema/A2P-1-0-0", "StatusText",
					_StatusText));
		}
		if(_VASID != null){
			root.appendChild(buildSimpleElement(d,
					"http://xml.vendor.example/specs/schema/A2P-1-0-0", "VASID",
					_VASID));
		}
		if(_ProductInformation != null) {
			root.appendChild(ProductElementBuilder.buildProductElement(d,
					_ProductInformation, "ProductInformation"));
		}
		
		return d;
	}

	public String getRootElementName() {
		return ROOTELEMENTNAME;
	}

	public void setXML(Document theXML) throws A2PMessageException {
		// With "*" the lookup matches this local name in any namespace anywhere in the document;
		// item(0) takes the first match, or null when there is none.
		Element responseElement = (Element) theXML.getElementsByTagNameNS("*",
				ROOTELEMENTNAME).item(0);
		if (responseElement == null) {
			throw new A2PMessageException("Document does not match format for this PDU type.");
		}

		// Quick validate based on namespace
		String namespace = responseElement.getNamespaceURI();
		// A missing or different namespace only logs a warning; parsing goes on.
		if (namespace == null) {
			_log.warn("Unable to verify protocol version by namespace.");
		} else if (namespace
				.compareTo("http://xml.vendor.example/specs/schema/A2P-1-0-0") != 0) {
			_log.warn("Unable to verify protocol version by namespace.");
		}

		if (responseElement.getLocalName().compareTo(ROOTELEMENTNAME) != 0) {
			throw new A2PMessageException(
					"Document does not match format for this PDU type.");
		}

		// Extract data from elements
		String tempStatus = getTextValueFromElement("Status", responseElement,
				true);
		String tempStatusText = getTextValueFromElement("StatusText",
				responseElement, false);
		String tempVASID = getTextValueFromElement("VASID",
				responseElement, false);
		
		// Try to obtain appended product information, which is optional
		Element productElement = (Element) responseElement.getElementsByTagNameNS(
				"*", "ProductInformation").item(0);
		// ProductInformation is searched among all descendants of the root element. When it is
		// absent, these stay null and the product field is cleared below.
		String tempProductId = null;
		String tempProductDesc = null;
		String tempPrice = null;
		// ProductID, ProductDesc and Price are each read as optional. A Price that is present must
		// parse as a float, e.g. "1.50", or the parse below throws; a missing Price is 0.
		if (productElement != null) {
			tempProductId = getTextValueFromElement("ProductID",
					productElement, false);
			tempProductDesc = getTextValueFromElement("ProductDesc",
					productElement, false);
			tempPrice = getTextValueFromElement("Price",
					productElement, false);
		}


		// Status must parse as an int, e.g. "0", or Integer.parseInt throws before any field is
		// replaced.
		_Status = RequestStatus.fromValue(Integer.parseInt(tempStatus));
		_StatusText = tempStatusText;
		_VASID = tempVASID;

		// Status, text and VASID are already replaced here, so a Price that fails Float.parseFloat
		// leaves them updated while _ProductInformation keeps its earlier value.
		if (productElement != null) {
			_ProductInformation = A2PDatatypeFactory.newInstance().createProduct(
					tempProductId, tempProductDesc, tempPrice == null ? 0 : Float.parseFloat(tempPrice));
		} else {
			// Cleared so that a product from an earlier parse or setter call does not outlive a
			// reply without ProductInformation.
			_ProductInformation = null;
		}

		// Will pass a A2PMessageException on to the caller if not valid
		
		validate();
	}
}
