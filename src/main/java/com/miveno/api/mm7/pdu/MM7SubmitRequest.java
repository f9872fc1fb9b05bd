/*
 * Defines the contract for an MM7 submit request built on MM7RequestWithAttachments. Construction
 * runs initialize(), and concrete subclasses supply the accessors for sender, recipients, delivery
 * timing, charging, content class, priority, reply charging and application identifiers. Several
 * fields can be set either from their enumeration type or from a String. For those fields the
 * plain getter returns a String, and priority and charged party also have a getMM7… getter that
 * returns the typed value. Copies go through clone, which adds nothing beyond the superclass.
 */
package com.miveno.api.mm7.pdu;

import com.miveno.api.mm7.pdu.datatypes.ChargedParty;
import com.miveno.api.mm7.pdu.datatypes.ContentClass;
import com.miveno.api.mm7.pdu.datatypes.MessageClass;
import com.miveno.api.mm7.pdu.datatypes.Priority;
import com.miveno.api.mm7.pdu.datatypes.Recipient;
import com.miveno.api.mm7.pdu.datatypes.ReplyCharging;
import com.miveno.api.mm7.pdu.datatypes.Sender;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.List;

/**
 * A class representing the MM7 Submit Request.<p>
 *
 */
public abstract class MM7SubmitRequest extends MM7RequestWithAttachments implements Cloneable 
{
	public MM7SubmitRequest()
	{
		// This call runs inside the constructor chain, so for a subclass instance it executes
		// before the subclass constructor body and before the subclass field initializers.
		this.initialize();
	}
	
	public abstract Sender getSender();
	public abstract void setSender(Sender sender);
	/**
	 * Credentials are passed as two separate strings, and this type declares no getter for them.
	 */
	public abstract void setBasicAuthenticate(String username, String password);

	public abstract List getDeliveryConditionList();
	public abstract void setDeliveryConditionList(List list);
	/**
	 * This is the only accessor here declared to throw PDUException, so implementations may refuse
	 * a condition value; the raw-List setter declares no such exception.
	 */
	public abstract void addDeliveryCondition(BigInteger condition) throws PDUException;

	public abstract void setExpiryDate(Calendar date);	
	public abstract Calendar getExpiryDate();

	public abstract void setEarliestDeliveryTime(Calendar date);	
	public abstract Calendar getEarliestDeliveryTime();

	public abstract void setDistributionIndicator(boolean distribution);
	public abstract boolean isDistributionIndicator();

	public abstract void setContentClass(ContentClass contentClass);
	public abstract void setContentClass(String contentClass);
	public abstract String getContentClass();

	public abstract void setMessageClass(MessageClass messageClass);	
	public abstract MessageClass getMessageClass();	

	public abstract void setPriority(Priority priority);
	/**
	 * The typed and String overloads share one read side: getPriority gives the String form and
	 * getMM7Priority gives the Priority.
	 */
	public abstract void setPriority(String priority);
	public abstract String getPriority();
	public abstract Priority getMM7Priority();
	
	public abstract void setChargedParty(ChargedParty chargedParty);
	public abstract void setChargedParty(String chargedParty);
	public abstract String getChargedParty();
	public abstract ChargedParty getMM7ChargedParty();

	public abstract void setSubject(String subject);		
	public abstract String getSubject();

	public abstract void setChargedPartyID(String chargedPartyID);
	public abstract String getChargedPartyID();

	public abstract void setDRMContent(boolean drmContent);
	public abstract boolean isDRMContent();		

	public abstract void setDeliveryReport(boolean deliveryReport);
	public abstract boolean isDeliveryReport();

	/**
	 * This id can be written but not read, because this type declares no getter for it.
	 */
	public abstract void setA2PTransactionId(String id);

	/**
	 * This id can be read but not written, because no setter is declared here, unlike the reply id
	 * below.
	 */
	public abstract String getApplicID();
	
	public abstract void setReplyApplicID(String s);
	public abstract String getReplyApplicID();

	public abstract void setAuxApplicInfo(String info);
	public abstract String getAuxApplicInfo();

	public abstract void setLinkedID(String linkedID);
	public abstract String getLinkedID();
	
	/**
	 * Recipients are added one at a time, and this type declares no getter or removal for them.
	 */
	public abstract void addRecipient(Recipient recipient);

	public abstract void setReplyCharging(ReplyCharging value);
	public abstract ReplyCharging getReplyCharging();	

	public abstract void setServiceCode(String value);
	public abstract String getServiceCode();

	public abstract boolean isReadReply();
	public abstract void setReadReply(boolean readReply);	

	/**
	 * Returns the superclass clone unchanged and adds no copying of its own, so any deeper copy of
	 * fields must come from the superclass or from subclasses.
	 */
	public Object clone()
			throws CloneNotSupportedException {
		return super.clone();
	}
	
	public abstract String getContentReference();
	
}
