package com.miveno.api.mm7.client;

import com.miveno.api.mm7.pdu.MM7DeliverRequest;
import com.miveno.api.mm7.pdu.MM7DeliverResponse;
import com.miveno.api.mm7.pdu.MM7DeliveryReportRequest;
import com.miveno.api.mm7.pdu.MM7DeliveryReportResponse;
import com.miveno.api.mm7.pdu.MM7RSErrorResponse;
import com.miveno.api.mm7.pdu.MM7Response;
import com.miveno.api.mm7.pdu.MM7SubmitRequest;
import com.miveno.api.mm7.pdu.MM7SubmitResponse;
import com.miveno.api.mm7.pdu.MM7VASPErrorResponse;
import com.miveno.api.mm7.transport.MM7Transmitter;
import com.miveno.api.mm7.transport.MM7TransportException;
import com.miveno.api.mm7.transport.MM7TransportFactory;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Wrapper class for an MM7 client.  Used to transmit MM7 messages
 * to an MMS relay server.<p>
 *
 * <b>Usage of MM7RequestClient</b>
 * <p>
 * The utility of the MM7RequestClient class is to allow an application
 * to transmit an MM7Message to an MMSC for processing.  MM7RequestClient
 * provides a specified access point to transmit messages so that all 
 * protocol specific details are transported to this class.<p>
 *
 * All methods through this class are synchronous.
 * <p>
 * The transport is created and configured with the endpoint during
 * object creation.
 *
 */

public class MM7RequestClient
{
	/**
	 * Created once in the constructor and bound to one endpoint; every send method goes through
	 * it.
	 */
	private MM7Transmitter _transport = null;

	protected Log _log = LogFactory.getLog(MM7RequestClient.class);

	/**
	 * Creates an <Code>MM7RequestClient</code> object.
	 * @param endpoint the endpoint the transport sends to.
	 * @throws MM7RequestClientException
	 */
    public MM7RequestClient(String endpoint) throws MM7RequestClientException 
    {
	    //
    	// Register our OCTET_STREAM DataContentHandler
    	//
	    MailcapCommandMap mccm = (MailcapCommandMap) MailcapCommandMap.getDefaultCommandMap();
	    // setContent in MM7RequestWithAttachments uses this handler for application/octet-stream.
	    // The map is the process-wide default, so the change applies to every JavaMail user in the
	    // JVM, and each new client adds the entry again.
	    mccm.addMailcap("application/octet-stream;; x-java-content-handler=com.miveno.util.p2p.javamail.OctetStreamDCH"); 
	    // Installing the changed map as the default makes it visible to data handlers created
	    // after this point.
	    CommandMap.setDefaultCommandMap(mccm);

		try
		{
			_transport = MM7TransportFactory.createInstance().createTransportClient();
			
			_transport.setEndPoint(endpoint);
		}
		catch(MM7TransportException e)
		{
			throw new MM7RequestClientException("Invalid endpoint for transport.", e);
		}
        catch(Exception e)
        {
            // Any other failure, including runtime errors from the factory, is also wrapped, so
            // callers only ever see MM7RequestClientException.
            throw new MM7RequestClientException("Unexpected exception encountered during endpoint configuration.", e);
        }
    }

    /**
     * Instructs the transfer of an MM7SubmitRequest to the <br>
     * appropriate transport<br>
     */
    public MM7SubmitResponse sendSubmit(MM7SubmitRequest msg) throws MM7RequestClientException, ErrorResponseException
    {
		try
		{
		    // A PDU that fails its own validity check is rejected before anything reaches the
		    // transport. A null msg throws NullPointerException here, which is reported as
		    // "Message send failed."
		    if (!msg.isValid())
		    {
		        throw new MM7RequestClientException("Invalid MM7 PDU");
		    }
		    
		    MM7Response response = _transport.sendRequest(msg);
		    
		    // Both error response kinds are tested before the expected type and become
		    // ErrorResponseException. Any other type, including a null response, is reported as an
		    // invalid response.
		    if(response instanceof MM7VASPErrorResponse)
		    	throw new ErrorResponseException(response);
		    else if(response instanceof MM7RSErrorResponse)
		    	throw new ErrorResponseException(response);
		    else if(response instanceof MM7SubmitResponse)
		    	return((MM7SubmitResponse)response);
		    else
		    	throw new MM7RequestClientException("Invalid response!");
		}
		catch(MM7TransportException e)
		{
            e.printStackTrace();
			// The transport exception is kept as the cause.
			throw new MM7RequestClientException("Message send failed.", e);
		}
		catch(ErrorResponseException e)
		{
			// These two rethrows must stay ahead of catch(Exception), or both exceptions would be
			// rewrapped as a generic send failure.
			throw e;
		}
		catch(MM7RequestClientException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new MM7RequestClientException("Message send failed.", e);
		}
    }

    /**
     * Instructs the transfer of an MM7DeliverRequest to the <br>
     * appropriate transport<br>
     */
    public MM7DeliverResponse sendDeliver(MM7DeliverRequest msg) throws MM7RequestClientException, ErrorResponseException
    {
		try
		{
		    // Same validation, error mapping and wrapping as sendSubmit; only an
		    // MM7DeliverResponse counts as success.
		    if (!msg.isValid())
		    {
		        throw new MM7RequestClientException("Invalid MM7 PDU");
		    }
		    
		    MM7Response response = _transport.sendRequest(msg);
		    
		    if(response instanceof MM7VASPErrorResponse)
		    	throw new ErrorResponseException(response);
		    else if(response instanceof MM7RSErrorResponse)
		    	throw new ErrorResponseException(response);
		    else if(response instanceof MM7DeliverResponse)
		    	return((MM7DeliverResponse)response);
		    else
		    	throw new MM7RequestClientException("Invalid response!");
		}
		catch(MM7TransportException e)
		{
			throw new MM7RequestClientException("Message send failed.", e);
		}
		catch(ErrorResponseException e)
		{
			throw e;
		}
		catch(MM7RequestClientException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new MM7RequestClientException("Message send failed.", e);
		}
    }

    /**
     * Instructs the transfer of an MM7DeliveryReportRequest to the <br>
     * appropriate transport<br>
     */
    public MM7DeliveryReportResponse sendDeliveryReport(MM7DeliveryReportRequest msg) throws MM7RequestClientException, ErrorResponseException
    {
		try
		{
		    // Same validation, error mapping and wrapping as sendSubmit; only an
		    // MM7DeliveryReportResponse counts as success.
		    if (!msg.isValid())
		    {
		        throw new MM7RequestClientException("Invalid MM7 PDU");
		    }
		    
		    MM7Response response = _transport.sendRequest(msg);
		    
		    if(response instanceof MM7VASPErrorResponse)
		    	throw new ErrorResponseException(response);
		    else if(response instanceof MM7RSErrorResponse)
		    	throw new ErrorResponseException(response);
		    else if(response instanceof MM7DeliveryReportResponse)
		    	return((MM7DeliveryReportResponse)response);
		    else
		    	throw new MM7RequestClientException("Invalid response!");
		}
		catch(MM7TransportException e)
		{
			throw new MM7RequestClientException("Message send failed.", e);
		}
		catch(ErrorResponseException e)
		{
			throw e;
		}
		catch(MM7RequestClientException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new MM7RequestClientException("Message send failed.", e);
		}
    }
}
