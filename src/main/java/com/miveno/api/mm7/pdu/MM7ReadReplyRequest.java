package com.miveno.api.mm7.pdu;

/**
 * 
 * Abstract class defining the contents of an MM7 ReadReply Request Message.
 * 
 *
 */
public abstract class MM7ReadReplyRequest extends MM7Request implements Cloneable
{
    /**
     * @see java.lang.Cloneable
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Through MM7Request.clone, which gives the copy a new transaction id.
        return super.clone();
    }

    public abstract String getMessageID();
    public abstract void setMessageID(String messageID);
    
    public abstract void setMMSRelayServerID(String MMSRSID);
    public abstract String getMMSRelayServerID();
    
}
