package com.miveno.api.a2p.pdu.impl.v1;

import com.miveno.api.a2p.pdu.A2PMessageException;
import com.miveno.api.a2p.pdu.QueryServiceRequest;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Query-service request PDU with one short code and a list of keywords. The keywords are written
 * as a single space-separated KeyWords element.
 */
public class QueryServiceRequestImpl1 extends Version1Pdu implements
		QueryServiceRequest {

	/**
	 * Stays null until the first addKeyWord call, so validate() treats null as "no keywords". It
	 * never holds null entries.
	 */
	private Vector _ArrayOfKeywords = null;
	private String _ShortCode = null;
	private final String ROOTELEMENTNAME = "QueryServiceReq";

	public void validate() throws A2PMessageException {
		if (_ArrayOfKeywords == null) {
			throw new A2PMessageException("No Keywords");
		}
		if (_ShortCode == null) {
			throw new A2PMessageException("No ShortCode");
		}
	}

    public String getShortCode() {
        return _ShortCode;
    }
	
    /**
     * Returns a fresh array, so editing it does not change the stored keywords. Returns null, not
     * an empty array, when no keyword was added.
     */
    public String[] getKeywords() {
        if (_ArrayOfKeywords == null) {
            return null;
        }
        String[] returnArray = new String[_ArrayOfKeywords.size()];
        for (int i = 0; i < _ArrayOfKeywords.size(); ++i) {
            returnArray[i] = ((String) _ArrayOfKeywords.get(i));
        }
        return returnArray;
    }
	
	/**
	 * Sets the shortCode to be used for the keyword
	 *
	 * @param theShortCode	Short Code
	 * @throws			A2PMessageException if theShortCode is null
	 */
	public void setShortCode(String theShortCode) throws A2PMessageException {
		if (theShortCode == null) {
			throw new A2PMessageException("ShortCode cannot be null");
		}
		_ShortCode = theShortCode;
	}

	/**
	 * Adds a keyword to the list of keywords
	 *
	 * @param aKeyword	String to be added
	 * @throws			A2PMessageException if aKeyword is null
	 */
	public void addKeyWord(String aKeyword) throws A2PMessageException  {
		if (aKeyword == null) {
			throw new A2PMessageException("Keywords cannot be null.");
		}
		
		// Created lazily so that a null list keeps meaning "nothing added".
		if (_ArrayOfKeywords == null) {
			_ArrayOfKeywords = new Vector();
		}
		
		_ArrayOfKeywords.add(aKeyword);
	}
	
	public Document getXML() throws A2PMessageException {
		// Right now, let's make sure we can produce an XML doc
		validate();

		Document d = buildBaseDoc(ROOTELEMENTNAME);
		Element root = d.getDocumentElement();

		// Right, so that we can append right to it, let's make a delimited list
		// of the keywords
		Iterator i = _ArrayOfKeywords.iterator();
		// Each keyword is followed by one space, e.g. "JOIN" and "STOP" give "JOIN STOP ". A
		// keyword containing a space comes back from setXML as several keywords.
		StringBuffer listOfKeywords = new StringBuffer();
		while (i.hasNext()) {
			listOfKeywords.append((String) (i.next()));
			listOfKeywords.append(" ");
		}

		// Add data to root element
		root.appendChild(buildSimpleElement(d,
				"http://xml.vendor.example/specs/schema/A2P-1-0-0", "ShortCode",
				_ShortCode));
		root.appendChild(buildSimpleElement(d,
				"http://xml.vendor.example/specs/schema/A2P-1-0-0", "KeyWords",
				listOfKeywords.toString()));

		return d;
	}

	public String getRootElementName() {
		return ROOTELEMENTNAME;
	}

	public void setXML(Document theXML) throws A2PMessageException {
		Element responseElement = (Element) theXML.getElementsByTagNameNS("*",
				ROOTELEMENTNAME).item(0);
		if (responseElement == null) {
			throw new A2PMessageException("Document does not match format for this PDU type.");
		}

		// Quick validate based on namespace
		String namespace = responseElement.getNamespaceURI();
		if (namespace == null) {
			_log.warn("Unable to verify protocol version by namespace.");
		} else if (namespace
				.compareTo("http://xml.vendor.example/specs/schema/A2P-1-0-0") != 0) {
			_log.warn("Unable to verify protocol version by namespace.");
		}

		// Only a wrong local name is rejected. A missing or foreign namespace just logs a warning.
		if (responseElement.getLocalName().compareTo(ROOTELEMENTNAME) != 0) {
			throw new A2PMessageException(
					"Document does not match format for this PDU type.");
		}

		// Extract data from elements
		String tempKeywords = getTextValueFromElement("KeyWords",
				responseElement, true);
		String tempShortCode = getTextValueFromElement("ShortCode",
				responseElement, true);

		// Splitting on spaces skips empty tokens, so blank KeyWords text adds nothing and
		// validate() then fails with "No Keywords". Parsed keywords are added to any already held.
		StringTokenizer st = new StringTokenizer(tempKeywords, " ");
		while (st.hasMoreTokens()) {
			addKeyWord(st.nextToken());
		}

		_ShortCode = tempShortCode;

		// Will pass a A2PMessageException on to the caller if not valid
		validate();
	}
}
