package com.miveno.commons.servlet;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Servlet that receives SOAP messages (with attachments) over HTTP POST, hands each to
 * processSOAPMessageRequest and writes back the SOAP message returned. A reply holding a SOAP
 * fault, or a failure in processing, is answered with HTTP status 500.
 */
public abstract class FaultCapableJAXMServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;

	/**
	 * Message property holding the sender's address as ip:port.
	 */
	protected static final String SOURCE_ADDRESS = "com.miveno.commons.servlet.srcaddress";

	protected Log _log = LogFactory.getLog(FaultCapableJAXMServlet.class);

	/**
	 * Creates the SOAP messages read from requests and the replies.
	 */
	protected MessageFactory msgFactory = null;

	/**
	 * Creates the elements copied by createElementNodeFromSOAPElement.
	 */
	private SOAPFactory _soapFactory = null;

	/**
	 * The context path this servlet is deployed under.
	 */
	protected String _context = null;

	protected abstract SOAPMessage processSOAPMessageRequest(SOAPMessage request) throws Exception;

	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
		try
		{
			msgFactory = MessageFactory.newInstance();
			_soapFactory = SOAPFactory.newInstance();
		} catch (SOAPException e)
		{
			throw new ServletException("Unable to create the SOAP message factory.", e);
		}
		_context = config.getServletContext().getContextPath();
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException
	{
		SOAPMessage reply;
		try
		{
			MimeHeaders headers = new MimeHeaders();
			Enumeration names = req.getHeaderNames();
			while (names.hasMoreElements())
			{
				String name = (String) names.nextElement();
				Enumeration values = req.getHeaders(name);
				while (values.hasMoreElements())
					headers.addHeader(name, (String) values.nextElement());
			}
			SOAPMessage request = msgFactory.createMessage(headers, req.getInputStream());
			request.setProperty(SOURCE_ADDRESS, req.getRemoteAddr() + ":" + req.getRemotePort());
			reply = processSOAPMessageRequest(request);
		} catch (Exception e)
		{
			_log.error("Unable to process the SOAP request.", e);
			resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
			return;
		}
		if (reply == null)
		{
			resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "No SOAP response");
			return;
		}
		try
		{
			if (reply.saveRequired())
				reply.saveChanges();
			resp.setStatus(reply.getSOAPBody().hasFault()
				? HttpServletResponse.SC_INTERNAL_SERVER_ERROR : HttpServletResponse.SC_OK);
			// Replies carry no attachments, so a reply whose headers name no type is plain SOAP XML.
			if (reply.getMimeHeaders().getHeader("Content-Type") == null)
				resp.setContentType("text/xml; charset=utf-8");
			for (Iterator i = reply.getMimeHeaders().getAllHeaders(); i.hasNext();)
			{
				MimeHeader h = (MimeHeader) i.next();
				resp.addHeader(h.getName(), h.getValue());
			}
			reply.writeTo(resp.getOutputStream());
		} catch (SOAPException e)
		{
			throw new ServletException("Unable to write the SOAP response.", e);
		}
	}

	/**
	 * A deep copy of a DOM element as a SOAPElement: its namespace, attributes, text and child
	 * elements.
	 */
	protected SOAPElement createElementNodeFromSOAPElement(SOAPMessage msg, Node node)
		throws SOAPException
	{
		if (node.getNodeType() != Node.ELEMENT_NODE)
			throw new SOAPException("Node must be of type ELEMENT_NODE");
		SOAPFactory factory = _soapFactory;
		String localName = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
		SOAPElement element = node.getNamespaceURI() == null ? factory.createElement(localName)
			: factory.createElement(localName, node.getPrefix() == null ? "" : node.getPrefix(), node.getNamespaceURI());
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Node attr = attributes.item(i);
			if ("http://www.w3.org/2000/xmlns/".equals(attr.getNamespaceURI()))
				continue;
			String attrName = attr.getLocalName() != null ? attr.getLocalName() : attr.getNodeName();
			element.addAttribute(factory.createName(attrName, attr.getPrefix(), attr.getNamespaceURI()),
				attr.getNodeValue());
		}
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE)
				element.addChildElement(createElementNodeFromSOAPElement(msg, child));
			else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
				element.addTextNode(child.getNodeValue());
		}
		return element;
	}
}
