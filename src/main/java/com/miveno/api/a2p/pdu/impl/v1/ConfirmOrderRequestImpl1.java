/*
 * Holds a confirm-order request and converts it to and from a DOM Document. setXML finds the root
 * and Item elements by local name and reads child text into temporaries. It then builds the MDN,
 * Product and Item through A2PDatatypeFactory and ends with validate. getXML calls validate first,
 * then writes the fields in a fixed order with helpers inherited from Version1Pdu; the Basic
 * authentication value is never written into the document.
 */
package com.miveno.api.a2p.pdu.impl.v1;

import com.miveno.api.a2p.datatypes.A2PDatatypeFactory;
import com.miveno.api.a2p.datatypes.Item;
import com.miveno.api.a2p.datatypes.MDN;
import com.miveno.api.a2p.datatypes.Product;
import com.miveno.api.a2p.pdu.A2PMessageException;
import com.miveno.api.a2p.pdu.ConfirmOrderRequest;
import com.miveno.util.p2p.javamail.Base64;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ConfirmOrderRequestImpl1 extends Version1Pdu implements ConfirmOrderRequest 
{
	protected final String ROOTELEMENTNAME = "ConfirmOrderReq";

	/**
	 * validate requires VASPID, VASID, ShortCode, the subscriber MDN and Item; the originator MDN
	 * and UAProf are optional and are written only when non-null.
	 */
	private String _VASPID = null;
	private String _VASID = null;
	private String _SHORTCODE = null;
	private MDN _SUBSCRIBERMDN = null;
	private MDN _ORIGINATORMDN = null;	
	private String _UAPROF = null;
	private Item _ITEM = null;
	/**
	 * Basic authentication header value; it is null until setBasicAuthenticate is called and is
	 * not part of the XML.
	 */
	private String _AUTHTOKEN = null;
	public ConfirmOrderRequestImpl1()
	{
		//TODO: Should these setup a default UA Profile?
	}
	
	public String getRootElementName() 
	{
		return ROOTELEMENTNAME;
	}

	public String getVASPID() 
	{
		return _VASPID;
	}

	public String getVASID() 
	{
		return _VASID;
	}

	public String getShortCode() 
	{
		return _SHORTCODE;
	}

	public MDN getSubscriberMdn() 
	{
		return _SUBSCRIBERMDN;
	}

	public MDN getOriginatorMdn()
	{
		return _ORIGINATORMDN;
	}
	
	public String getUAProf() 
	{
		return _UAPROF;
	}

	public Item getItem() 
	{
		return _ITEM;
	}

	public void setVASPID(String theVASPID) 
	{
		_VASPID = theVASPID;
	}

	public void setVASID(String theVASID) 
	{
		_VASID = theVASID;
	}

	public void setShortCode(String theShortCode) 
	{
		_SHORTCODE = theShortCode;
	}

	public void setUAProf(String theUAProf) 
	{
		_UAPROF = theUAProf;
	}

	public void setItem(Item theItem) 
	{
		_ITEM = theItem;
	}

	public void setSubscriberMdn(MDN theSubscriberMdn)
	{
		_SUBSCRIBERMDN =theSubscriberMdn;
	}
	
	public void setOriginatorMdn(MDN theOriginatorMdn)
	{
		_ORIGINATORMDN =theOriginatorMdn;
	}

	public void setXML(Document theXML) throws A2PMessageException 
	{
		// The "*" namespace matches the local name in any namespace, and item(0) takes the first
		// match, or null when there is none.
		Element responseElement = (Element)theXML.getElementsByTagNameNS("*", ROOTELEMENTNAME).item(0);
		if(responseElement == null)
		{
			throw new A2PMessageException("Document does not match format for this PDU type.");
		}
		//Insure that PDU is correct type/version.
		String namespace = responseElement.getNamespaceURI();
		// A missing or different namespace only logs a warning, and the document is still
		// accepted.
		if(namespace == null)
		{
			_log.warn("Unable to verify protocol version by namespace.");
		}
		else if(namespace.compareTo(NAMESPACEURI.VALUE) != 0)
		{
			_log.warn("Unable to verify protocol version by namespace.");
		}
		
		if(responseElement.getLocalName().compareTo(ROOTELEMENTNAME) != 0)
		{
			throw new A2PMessageException("Document does not match format for this PDU type.");
		}
		
		//Get item element and extract product element.
		Element itemElement = (Element)theXML.getElementsByTagNameNS("*", "Item").item(0);
		//Extract data from Item and Child elements.
		if(itemElement == null)
		{
			throw new A2PMessageException("Document does not match format for this PDU type.");
		}
		Element productElement = (Element)itemElement.getElementsByTagNameNS("*", "Product").item(0);
		
		//Extract data from root level elements.
		String tempVASPID = getTextValueFromElement("VASPID", responseElement, true);
		// The third argument is true for the four root fields that validate later requires and for
		// Quantity, and false for OriginatorMdn, UAProf and the Product fields.
		String tempVASID = getTextValueFromElement("VASID", responseElement, true);
		String tempSHORTCODE = getTextValueFromElement("ShortCode", responseElement, true);
		String tempSUBSCRIBERMDN = getTextValueFromElement("SubscriberMdn", responseElement, true);
		String tempORIGINATORMDN = getTextValueFromElement("OriginatorMdn", responseElement, false);
		String tempUAPROF = getTextValueFromElement("UAProf", responseElement, false);

		
		
		//Extract data from subelements.
		
		//Item
		String tempQuanity = getTextValueFromElement("Quantity", itemElement, true);
		
		//Product
		String tempPRODUCTID = getTextValueFromElement("ProductID", productElement, false);
		String tempPRODUCTDESC = getTextValueFromElement("ProductDesc", productElement, false);
		String tempPRICE = getTextValueFromElement("Price", productElement, false);

		// Fields are replaced only after all text has been read, so a missing root or Item element
		// leaves the object unchanged; a later failure such as a bad MDN or price leaves earlier
		// fields already replaced.
		_VASPID = tempVASPID;
		_VASID = tempVASID;
		_SHORTCODE = tempSHORTCODE;
		// With DataTypeFactoryImpl1 the subscriber number must be a plus sign and digits, such as
		// "+123"; otherwise A2PDataTypeException is thrown.
		_SUBSCRIBERMDN = A2PDatatypeFactory.newInstance().createMDN(tempSUBSCRIBERMDN);
		_UAPROF = tempUAPROF;
		
		// An absent or empty originator leaves any value from an earlier setXML or
		// setOriginatorMdn in place rather than clearing it.
		if(tempORIGINATORMDN!=null && tempORIGINATORMDN.length()>0)
		{
			_ORIGINATORMDN = A2PDatatypeFactory.newInstance().createMDN(tempORIGINATORMDN);
		}
		
		// Price and quantity text are parsed with Float.parseFloat and Integer.parseInt, and the
		// factories enforce the 0 to 10 ranges. These runtime exceptions are not wrapped in
		// A2PMessageException. A missing Price is 0.
		Product p = A2PDatatypeFactory.newInstance().createProduct(tempPRODUCTID, tempPRODUCTDESC,
				tempPRICE == null ? 0 : Float.parseFloat(tempPRICE));
		p.setProductId(tempPRODUCTID);
		_ITEM = A2PDatatypeFactory.newInstance().createItem(p, Integer.parseInt(tempQuanity));
		validate();
	}

	/**
	 * Checks only for null, in the order shown, and reports the first missing field: an empty
	 * string passes, and when both VASPID and VASID are null the message is "No VASPID".
	 */
	public void validate() throws A2PMessageException 
	{
		if(_VASPID == null)
			throw new A2PMessageException("No VASPID");

		if(_VASID == null)
			throw new A2PMessageException("No VASID");

		if(_SHORTCODE == null)
			throw new A2PMessageException("No ShortCode");

		if(_SUBSCRIBERMDN == null)
			throw new A2PMessageException("No subscriber MDN");
		
		if(_ITEM == null)
			throw new A2PMessageException("No Item");
	}
	
	/**
	 * Validating first ensures the subscriber MDN and Item are non-null before toString and the
	 * item builder use them.
	 */
	public Document getXML() throws A2PMessageException
	{
		//Validate that all required fields are set.
		validate();
		
		//Build document and add elements.
		Document d = buildBaseDoc(ROOTELEMENTNAME);
		Element root = d.getDocumentElement();
		// Children are appended in a fixed order: VASPID, VASID, ShortCode and SubscriberMdn, then
		// the optional OriginatorMdn and UAProf, with Item last, all in the version-one namespace.
		root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "VASPID", _VASPID));
		root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "VASID", _VASID));
		root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "ShortCode", _SHORTCODE));
		root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "SubscriberMdn", _SUBSCRIBERMDN.toString()));
		
		if(_ORIGINATORMDN != null)
			root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "OriginatorMdn", _ORIGINATORMDN.toString()));
		
		if(_UAPROF != null)
			root.appendChild(buildSimpleElement(d, NAMESPACEURI.VALUE, "UAProf", _UAPROF));		
		root.appendChild(ItemElementBuilder.buildItemElement(d, _ITEM));
		
		return d;
	}

	public void setBasicAuthenticate(String username, String password) 
	{
	// The token is "Basic " followed by the Base64 of "username:password", encoded with the
	// platform default charset; a null argument appears as the text null.
	String s = username + ":" + password;
	_AUTHTOKEN =  "Basic " + Base64.encodeBytes(s.getBytes());		
	}

	public String getAuthenticateValue() 
	{
	
		return _AUTHTOKEN;
	}

}
