package com.miveno.api.mm7.pdu;

/**
 * A class representing the MM7 Submit Response.<p>
 *
 */
public abstract class MM7SubmitResponse extends MM7Response implements Cloneable 
{
	/**
	 * The message ID is set and read as a plain string. Nothing here checks its format.
	 */
	public abstract void setMessageID(String messageID);
	public abstract String getMessageID();

	
	/**
	 * Public override so responses can be copied through this type. Copy depth is decided by the
	 * superclass.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
