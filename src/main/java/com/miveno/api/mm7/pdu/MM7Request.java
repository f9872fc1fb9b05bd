package com.miveno.api.mm7.pdu;

import com.miveno.api.mm7.pdu.datatypes.MM7Version;

import java.util.Calendar;
import java.util.List;

/**
 * 
 * Abstract class defining the contents of an MM7 Request Message.<p>
 * 
 * All MM7 Requests inherit from this abstract class.
 * 
 *
 */
public abstract class MM7Request extends MM7Pdu implements Cloneable
{
    /**
     * Stays null until setSourceTransportAddress is called.
     */
    private String _sourceAddress = null;
    
    /**
     * @see java.lang.Cloneable
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Adds nothing beyond MM7Pdu.clone. The source transport address carries over as the same
        // String.
        return super.clone();
    }

    /**
     * Every request has a transaction id from construction on. MM7Pdu's constructor sets none, so
     * responses start with a null id.
     */
    protected MM7Request()
    {
    	this.setTransactionID(generateTransactionId());
    }

    /**
     * Sets the source address used for this transaction.  This<br>
     * could be used to describe the source phone number or the<br>
     * source IP address depending on the bearer for this transport.<br>
     * If the bearer is an IP based one this should be one in the form<br>
     * of x.x.x.x:port (i.e. 127.0.0.1:25001)<br>
     * 
     * @param src Source address information (i.e. Phone number, IP address, etc).
     */
    public void setSourceTransportAddress(String src)
    {
    	// No format check is made; any string, including null, is stored as given.
    	_sourceAddress = src;
    }
    
    /**
     * Retrieves the source address specified during transport reception<br>
     * of the message.<br>
     * 
     * @return the source address of the message
     * @see #setSourceTransportAddress(String)
     */
    public String getSourceTransportAddress()
    {
    	return(_sourceAddress);
    }

    public abstract MM7Version getMM7Version();

    protected abstract void initialize();
        
    /**
     * Will check for message validity, any Mandatory fields that have
     * not been set will invalidate the object.
     * @return <code>true</code> if the object is valid, <code>false</code> othewise.
     */
    public abstract boolean isValid();

    /**
     * String Representation of the Object,<p>
     *
     * Note: This is a condensed version of the object, it will not contain any
     * details of content and should not be used to create a Document Object
     * for transport use {@link #getXML}.
     * 
     * Note: It is an error to call <code>toString()</code> on a message that is not valid.
     */
    public abstract String toString();


    /**
     * Retrieves the list of recipients, type {@link Address}.
     * 
     * @return the list of MMS recipients.
     */
    public abstract List getRecipientList();
    
    /**
     * Retrieves the Timestamp of the message.
     * 
     * @return the MMS Timestamp.
     */
    public abstract Calendar getTimeStamp();
    
	/**
	 * Sets the MMS ApplicationID of the message.
	 * @param applicId the MMS ApplicationID
	 */
	public abstract void setApplicID(String applicId);
    
    /**
	 * Retrieves the MMS ApplicationID of the message.
	 * @return the MMS ApplicationID
	 */
    public abstract String getApplicID();
    
    /**
     * Sets the list of recipients, must be of type {@link Address}.
     * 
     * @param recipientList the list of MMS recipients.
     */
    public abstract void setRecipientList(List recipientList);
    
    /**
	 * @param timeStamp the Timestamp of the message
	 */
	public abstract void setTimeStamp(Calendar timeStamp);
}
