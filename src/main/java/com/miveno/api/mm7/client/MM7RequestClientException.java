package com.miveno.api.mm7.client;

/**
 * This is the exception object used by the {@link MM7RequestClient} class
 * to convey exception information.
 *
 */

public class MM7RequestClientException
	extends
		Exception
{

	private static final long serialVersionUID = -3243613425567651715L;

    /**
	 * Creates an <code>MM7RequestClientException</code> object.
	 * @param reason The reason for the exception.
	 * @param cause The <code>Throwable</code> that caused this exception to be thrown.
	 */
	public MM7RequestClientException(String reason, Throwable cause)
	{
		// Keeps the underlying failure as the cause; MM7RequestClient uses this form when wrapping
		// transport and setup errors.
		super(reason, cause);
	}
	
	/**
	 * Creates an <code>MM7RequestClientException</code> object.
	 * @param reason The reason for the exception.
	 */
	public MM7RequestClientException(String reason)
	{
		super(reason);
	}

}
