/*
 * Declares the getters and setters of an MM7 deliver request, which version-specific subclasses
 * implement. Because it extends MM7RequestWithAttachments, it carries MIME attachments alongside
 * these fields. MM7RequestClient.sendDeliver checks isValid before sending and expects an
 * MM7DeliverResponse back. It turns a VASP or RS error response into an ErrorResponseException.
 */
package com.miveno.api.mm7.pdu;

import com.miveno.api.mm7.pdu.datatypes.Priority;
import com.miveno.api.mm7.pdu.datatypes.Recipient;
import com.miveno.api.mm7.pdu.datatypes.Sender;

/**
 * 
 * Abstract class defining the contents of an MM7 Deliver Request Message.
 * 
 *
 */
public abstract class MM7DeliverRequest extends MM7RequestWithAttachments implements Cloneable
{
    /**
     * @see java.lang.Cloneable
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The call goes through MM7RequestWithAttachments, so the copy starts with no attachments.
        // Through MM7Pdu it also gets a new transaction id, content re-parsed from getXML, and its
        // own copy of the extended info.
        return super.clone();
    }
    
    /**
     * The linked id is kept as a plain string with a matching setter and getter.
     */
    public abstract void setLinkedId(String linkId);
    public abstract String getLinkedId();
    
    public abstract String getSenderSPI();
    public abstract void setSenderSPI(String sspi);
    
    public abstract String getRecipientSPI();
    public abstract void setRecipientSPI(String rspi);

    public abstract String getSubject();
    public abstract void setSubject(String subject);
    
    public abstract Priority getPriority();
    public abstract void setPriority(Priority priority);
    
    /**
     * The sender is a Sender datatype, unlike the delivery report request, which uses an Address.
     */
    public abstract Sender getSender();
    public abstract void setSender(Sender address);
    
    /**
     * Recipients are added one at a time here, and the whole list is reached through the inherited
     * getRecipientList and setRecipientList.
     */
    public abstract void addRecipient(Recipient recipient);
    
    public abstract void setMMSUserAgent(String muaName);
    public abstract String getMMSUserAgent();
    
    public abstract String getReplyApplicID();
    public abstract void setReplyApplicID(String replyApplicId);

    public abstract void setAuxApplicInfo(String info);
    public abstract String getAuxApplicInfo();
    
    public abstract String getReplyChargingID();
    public abstract void setReplyChargingID(String chargingId);
    
    public abstract String getContentReference();
    public abstract void setContentReference(String href);
    
    public abstract void setMMSRelayServerID(String MMSRSID);
    public abstract String getMMSRelayServerID();
    
    /**
     * The VASP and VAS identifiers are separate strings, each with its own getter and setter.
     */
    public abstract String getVASPID();
    public abstract String getVASID();
    public abstract void setVASPID(String vaspID);
    public abstract void setVASID(String vasID);
    
}
