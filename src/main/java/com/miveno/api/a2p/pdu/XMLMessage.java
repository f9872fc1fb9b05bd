/*
 * Contract for messages read from and written to a DOM Document, checked by validate and named by
 * a root element.
 */
package com.miveno.api.a2p.pdu;

import org.w3c.dom.Document;

public interface XMLMessage
{
    public void setXML(Document theXML) throws A2PMessageException;
    public Document getXML() throws A2PMessageException;
    public void validate() throws A2PMessageException;
    public String getRootElementName();
}
