package com.miveno.api.mm7.pdu;

/**
 * 
 * Abstract class defining the contents of an MM7 Delivery Report Response Message.
 * 
 *
 */
public abstract class MM7DeliveryReportResponse extends MM7Response implements Cloneable
{
    /**
     * The copy gets a new transaction id and keeps the status code and text.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
