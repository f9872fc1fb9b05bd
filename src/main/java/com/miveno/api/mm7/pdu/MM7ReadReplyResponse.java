package com.miveno.api.mm7.pdu;

/**
 * 
 * Abstract class defining the contents of an MM7 ReadReply Response Message.
 * 
 *
 */
public abstract class MM7ReadReplyResponse extends MM7Response implements Cloneable
{
    /**
     * @see java.lang.Cloneable
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Through MM7Response.clone: new transaction id, same status code and text.
        return super.clone();
    }

}
