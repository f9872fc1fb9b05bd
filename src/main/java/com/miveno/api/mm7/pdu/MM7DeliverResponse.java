package com.miveno.api.mm7.pdu;

/**
 * 
 * Abstract class defining the contents of an MM7 Deliver Response Message.
 * 
 *
 */
public abstract class MM7DeliverResponse extends MM7Response implements Cloneable
{
    /**
     * Through MM7Response.clone: the copy gets a new transaction id and keeps the status code and
     * text.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    
    public abstract void setServiceCode(String serviceCode);
    public abstract String getServiceCode();    
}
