/*
 * Builds an embedded Jetty server on the endpoint URL's port. It uses an SSL connector when the
 * system property "ssl" equals "true" in any case, and otherwise a plain socket connector bound to
 * the URL's host. Each servlet added gets its own session-enabled context, and all of these
 * contexts hang off one shared handler collection. Callers register servlets with addServlet and
 * control the lifecycle with startServer and shutdownServer.
 */
package com.miveno.api.server;

import java.net.URL;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mortbay.jetty.Connector;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.bio.SocketConnector;
import org.mortbay.jetty.handler.ContextHandlerCollection;
import org.mortbay.jetty.security.SslSocketConnector;
import org.mortbay.jetty.servlet.Context;

class JettyServletServer extends ServletServer
{
	private static String SERVER_SSL = "ssl";
	
	private Server _server = null;
	private ContextHandlerCollection _contexts = null;
	private URL _url = null;
	protected Log _logger = LogFactory.getLog(JettyServletServer.class);
	
	@SuppressWarnings("deprecation")
	public JettyServletServer(URL endpoint)
	{
		// first set any system properties for global config affecting the run time
		System.setProperty( "javax.xml.soap.MessageFactory","org.apache.axis.soap.MessageFactoryImpl");
		System.setProperty( "javax.xml.soap.SOAPConnectionFactory","org.apache.axis.soap.SOAPConnectionFactoryImpl");
		System.setProperty( "javax.xml.soap.SOAPFactory","org.apache.axis.soap.SOAPFactoryImpl" );
		
		_logger.info("Creating server ...");
		_url = endpoint;
		// The null check comes first so compareToIgnoreCase is never called on a missing property;
		// "TRUE" selects SSL, while "yes" or an unset property falls through to the plain socket
		// branch.
		if ((System.getProperty(SERVER_SSL)!=null)&&(System.getProperty(SERVER_SSL).compareToIgnoreCase("true") == 0))
		{
			_server = new Server();
			SslSocketConnector sslConnector = new SslSocketConnector();
			sslConnector.setKeystore("x:\\server.jks");
			sslConnector.setKeystoreType("jks");
			sslConnector.setPassword("<KEYSTORE_PASSWORD>");
			sslConnector.setKeyPassword("<KEY_PASSWORD>");
			sslConnector.setPort(_url.getPort());
			_server.setConnectors(new SslSocketConnector[]{sslConnector});
		}
		// _server is still null only when the SSL branch was skipped, so this acts as its else
		// case.
		if (_server==null)
		{
			// this means that we are using a socket connection
			_server = new Server(_url.getPort());
			Connector conn  = new SocketConnector();
			conn.setPort(_url.getPort());
			// Only the plain connector binds to the URL's host; the SSL connector sets just the
			// port.
			conn.setHost(_url.getHost());
			_server.setConnectors(new Connector[]{conn});
		}
		// This collection is the server's only handler, and every context created in addServlet is
		// attached to it.
		_contexts = new ContextHandlerCollection();
		_server.setHandler(_contexts);

		_logger.info("Success!");
	}

	@SuppressWarnings("deprecation")
	public void addServlet(String servletClassName, String context, Hashtable initParams) throws Exception
	{
		// Passing _contexts as the parent registers the new context with the collection, under the
		// path given by context.
		Context nextServletContext = new Context(_contexts, context, Context.SESSIONS);
		if (initParams!=null){
			nextServletContext.setInitParams(initParams);
		}
		// An unknown class name makes Class.forName throw, and the exception propagates to the
		// caller; the "/" mapping sends every request under the context path to this servlet.
		nextServletContext.addServlet(Class.forName(servletClassName),"/");
	}

	public void shutdownServer() throws Exception
	{
		_server.stop();
	}

	public void startServer() throws Exception
	{
		_server.start();
	}
}
