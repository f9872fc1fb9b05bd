/*
 * Base for version 1 A2P messages, which move between DOM documents and message objects through
 * the abstract setXML and getXML. Subclasses build their output by starting from buildBaseDoc,
 * which gives a document whose root is in the A2P namespace, and then appending elements made by
 * buildSimpleElement. They read incoming documents with getTextValueFromElement, which returns the
 * first text found under a named descendant. One namespace-aware DocumentBuilder is created once
 * when the class loads and is shared by every instance, so access to it is locked. toString
 * serializes whatever getXML produces.
 */
package com.miveno.api.a2p.pdu.impl.v1;

import com.miveno.api.a2p.pdu.A2PMessageException;
import com.miveno.api.a2p.pdu.XMLMessage;
import com.miveno.toolbox.xml.DOMSerializer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class Version1Pdu {
    
    /**
     * Logs under the XMLMessage category rather than this class, and subclasses share the same
     * log.
     */
    protected static Log _log = LogFactory.getLog(XMLMessage.class);
    private static DocumentBuilder _dBuilder = null;
    

    public abstract void setXML(Document xml) throws A2PMessageException;
    public abstract Document getXML() throws A2PMessageException;
    public abstract String getRootElementName();
    
    static {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            _dBuilder = dbf.newDocumentBuilder();
        }
        catch(Exception e) {
            // On failure the builder silently stays null.
        }
    }

    protected Element buildSimpleElement(Document d,
                                         String namespaceURI,
                                         String tag,
                                         String value) {

        // The qualified name is NAMESPACEURI.PREFIX followed by the tag. For example, TAG.PRICE
        // gives the prefix plus "Price", placed in whatever namespace the caller passes.
        Element returnElement = d.createElementNS(namespaceURI,NAMESPACEURI.PREFIX + tag);
        // The value becomes a single text child, which is the form getTextValueFromElement reads
        // back.
        returnElement.appendChild(d.createTextNode(value));

        return returnElement;
    }

    protected String getTextValueFromElement(String nodeName,
                                             Element ele,
                                             boolean required)
        throws A2PMessageException {

        // Note that this returns a String.  It is the users job to
        // convert if from string to desired values.

        NodeList listOfElements = ele.getElementsByTagName("*");

        for (int i=0; i < listOfElements.getLength(); i++) {
            Node targetNode = listOfElements.item(i);
            // Matching uses the local name only, so the prefix and namespace of the element are
            // ignored.
            if (targetNode.getLocalName().compareTo(nodeName)==0) {
                NodeList listOfElementChildren = targetNode.getChildNodes();
                // Only the first text child is returned. A matching element with no text child is
                // passed over, and the search goes on to later matches.
                for (int ii=0; ii < listOfElementChildren.getLength(); ii++) {
                    Node nodeValue = listOfElementChildren.item(ii);
                    if (nodeValue.getNodeType() == Node.TEXT_NODE) {
                        return nodeValue.getNodeValue();
                    }
                }
            }
        }
        // When no match has text, required chooses between throwing and returning null.
        if (required) {
            throw new A2PMessageException("Missing required child element:" +
                nodeName + " from element:" + ele.getNodeName());
        }
        else {
            return null;
        }
    }

    protected Document buildBaseDoc(String rootName) {
        Document d;
        // One builder serves every thread, and a DocumentBuilder is not thread safe.
        synchronized (_dBuilder) {
            d = _dBuilder.newDocument();
        }
        // The root namespace is fixed here, whereas buildSimpleElement takes its namespace from
        // the caller.
        Element root = d.createElementNS("http://xml.vendor.example/specs/schema/A2P-1-0-0",
                                         NAMESPACEURI.PREFIX + rootName);
        d.appendChild(root);
        return d;
    }

    @Override
    public String toString() {
        // Any failure in getXML or in serialization yields null instead of propagating.
        try {
            return DOMSerializer.toString(this.getXML());
        }
        catch (Exception e) {
            return null;
        }
    }

}
