package com.miveno.api.mm7.transport.soap_http;

import com.miveno.api.mm7.transport.MM7Context;

import java.net.URL;

public class MM7SoapHttpTransportContext implements MM7Context {

    private URL _context = null;
    
    public MM7SoapHttpTransportContext()
    {
        
    }

	/**
	 * On a malformed string the earlier URL, if any, is kept, so the context is null only if no
	 * valid string was ever set.
	 */
	public void setContext(String contextString) {
	    try
	    {
	        _context = new URL(contextString);
	    }
	    // if we get a malformed context URL then keep the context as null.
	    catch (Exception e)
	    {
	        
	    }
	}

	/*
	 * this method should return null if no context has been specified. 
	 */
	
	public String getPath()
	{
	    if (null != _context)
	        return _context.getPath();
	    else
	        return null;
	}

	/*
	 * this method should return an invalid port number if the port has not been specified 
	 */
	
	public int getPort()
	{
	    // Returns 0 when no context is set. URL.getPort() itself gives -1 when the URL names no
	    // port.
	    if (null != _context)
	    {
	        return _context.getPort();
	    }
	    else
	        return 0;
	}

	

	
}
