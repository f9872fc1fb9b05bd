/*
 * Builds a namespaced element with one text child, its qualified name being the shared prefix plus
 * the tag.
 */
package com.miveno.api.a2p.pdu.impl.v1;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class ElementBuilder {
    protected static Element buildSimpleElement(Document d, String namespaceURI,
                                                String tag, String value){
        // For tag "Status" the qualified name is "ns1:Status".
        Element returnElement = d.createElementNS(namespaceURI, NAMESPACEURI.PREFIX + tag);
        returnElement.appendChild(d.createTextNode(value));
        return returnElement;
    }
}
