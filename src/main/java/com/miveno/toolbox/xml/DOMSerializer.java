/*
 * Turns a DOM node into its XML text through the default identity transformer, leaving out the XML
 * declaration so the text starts at the node's own markup.
 */
package com.miveno.toolbox.xml;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Turns a DOM tree into its XML text.
 */
public class DOMSerializer
{
	public static String toString(Node node) throws TransformerException
	{
		// A new transformer is made on every call, so concurrent calls share no transformer state.
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter w = new StringWriter();
		t.transform(new DOMSource(node), new StreamResult(w));
		return w.toString();
	}
}
