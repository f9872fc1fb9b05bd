package com.miveno.api.mm7.client;

import com.miveno.api.mm7.pdu.MM7Response;
import com.miveno.api.mm7.pdu.datatypes.StatusCode;

/**
 * This exception is thrown when an MM7 {@link com.miveno.api.mm7.pdu.MM7RSErrorResponse} or a {@link com.miveno.api.mm7.pdu.MM7VASPErrorResponse}
 * is encountered.
 *
 */
public class ErrorResponseException extends Exception
{
    private MM7Response _rsp = null;

	private static final long serialVersionUID = 7095558846449348366L;

    /**
     * The response's status text becomes the exception message, so rsp must not be null: a null
     * rsp fails with NullPointerException before it is stored.
     */
    public ErrorResponseException(MM7Response rsp)
    {
          super(rsp.getStatusText());
          _rsp = rsp;
    }
    /**
     * Will retrieve the status text associated with the error.
     * @return the status text associated with the error.
     */
    public String getStatusText()
    {
    	if(_rsp != null)
    		return _rsp.getStatusText();
    	else
    		throw new IllegalArgumentException("Internal implementation error.");
    }

    /**
     * Will retrieve the status code value.
     * @return the status code value.
     */
    public StatusCode getStatusCode()
    {
    	// Unlike getStatusText, this returns null instead of throwing when no response is held.
    	if(_rsp != null)
    		return _rsp.getStatusCode();
    	else
    		return null;
    }
    
    /**
     * Will retrieve the Transaction Id associated with the transaction.
     * @return the Transaction Id.
     */
    public String getTransactionId()
    {
    	return _rsp.getTransactionID();
    }

	/**
	 * The full response this exception was built from, for fields beyond status code and text.
	 */
	public MM7Response getResponse()
	{
		return _rsp;
	}
}
