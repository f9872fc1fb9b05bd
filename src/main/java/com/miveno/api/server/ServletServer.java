/*
 * Abstract servlet-hosting contract whose factory method always returns the Jetty implementation;
 * callers add servlets, then start and stop the server.
 */
package com.miveno.api.server;

import java.net.URL;
import java.util.Hashtable;

public abstract class ServletServer
{
	public static ServletServer createServer(URL endpoint){
		return new JettyServletServer(endpoint);
	}
	
	abstract public void addServlet(String servletClassName, String context, Hashtable initParams) throws Exception;
	abstract public void startServer() throws Exception;
	abstract public void shutdownServer() throws Exception;
}
