/*
 * Base for MM7 responses, carrying a status code and status text. ErrorResponseException reads
 * these when a request fails.
 */
package com.miveno.api.mm7.pdu;

import com.miveno.api.mm7.pdu.datatypes.StatusCode;

/**
 * 
 * Abstract class defining the contents of an MM7 Response Message.
 * 
 *
 */
public abstract class MM7Response extends MM7Pdu implements Cloneable
{
    /**
     * @see java.lang.Cloneable
     */
    public Object clone() throws CloneNotSupportedException
    {
        // MM7Pdu.clone gives the copy a new transaction id and re-parsed content.
        MM7Response clone = (MM7Response)super.clone();
        
        // The status code and text are then set again from this response, so the copy keeps them
        // whatever the parse set.
        clone.setStatusCode(this.getStatusCode());
        clone.setStatusText(this.getStatusText());
        
        return clone;
    }

    public abstract StatusCode getStatusCode();
    public abstract String getStatusText();

    public abstract void setStatusText(String statusText);
    public abstract void setStatusCode(StatusCode statusCode);

}
