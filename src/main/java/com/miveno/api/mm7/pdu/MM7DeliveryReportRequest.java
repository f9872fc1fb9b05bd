/*
 * Declares the accessors of an MM7 delivery report request: delivery status, its extension and
 * text, user agent capabilities, message id and the addresses involved. It extends MM7Request
 * directly, so it carries no attachments. MM7RequestClient.sendDeliveryReport checks isValid and
 * expects an MM7DeliveryReportResponse back.
 */
package com.miveno.api.mm7.pdu;

import com.miveno.api.mm7.pdu.datatypes.Address;
import com.miveno.api.mm7.pdu.datatypes.DeliveryStatus;
import com.miveno.api.mm7.pdu.datatypes.DeliveryStatusExtension;
import com.miveno.api.mm7.pdu.datatypes.UACapabilities;

/**
 * 
 * Abstract class defining the contents of an MM7 Delivery Report Request Message.
 * 
 *
 */
public abstract class MM7DeliveryReportRequest extends MM7Request implements Cloneable
{
    /**
     * @see java.lang.Cloneable
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The copy is made through MM7Pdu, which gives it a fresh transaction id, content
        // re-parsed from getXML and a separate extended info map.
        return super.clone();
    }

    public abstract DeliveryStatus getMMStatus();
    public abstract DeliveryStatusExtension getMMStatusExtension();
    public abstract String getMMStatusText();
    public abstract UACapabilities getUserAgentCapabilities();
    public abstract String getMessageID();
    /**
     * This takes a single Address, unlike the deliver request's addRecipient.
     */
    public abstract void setRecipient(Address recipient);
    public abstract void setMMStatus(DeliveryStatus status);
    public abstract void setMMStatusExtension(DeliveryStatusExtension extension);
    public abstract void setMMStatusText(String statusText);
    public abstract void setUserAgentCapabilities(UACapabilities userAgent);
    public abstract void setMessageID(String messageID);
    public abstract void setMMSRelayServerID(String MMSRSID);
    public abstract String getMMSRelayServerID();
    public abstract String getVASPID();
    public abstract String getVASID();
    public abstract void setVASPID(String vaspID);
    public abstract void setVASID(String vasID);
    /**
     * Here the sender is an Address, not the Sender datatype the deliver request uses.
     */
    public abstract void setSender(Address address);
    public abstract Address getSender();
    
}
