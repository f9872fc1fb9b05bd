/*
 * Converts recipient data between the API's Recipient objects and the JAXB To, Cc and Bcc elements
 * of a RecipientsType, in both directions. Each address is passed through AddressBridge in either
 * direction. ToJaxb builds one JAXB element from one Recipient. toRecipientList merges a JAXB
 * recipient list back into Recipient objects. addRecipient extends an existing RecipientsType, and
 * falls back to ToJaxb when no entry of the same type exists. All methods are static and share the
 * two factories held in static fields.
 */
package com.miveno.api.mm7.pdu.impl.V6_8_0.bridges;

import com.miveno.api.mm7.pdu.datatypes.Address;
import com.miveno.api.mm7.pdu.datatypes.MM7DataTypeFactory;
import com.miveno.api.mm7.pdu.datatypes.Recipient;
import com.miveno.api.mm7.pdu.datatypes.RecipientType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.AddressGroupNumberType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.AddressGroupRFC2822AddressType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.AddressGroupShortCodeType;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.ObjectFactory;
import com.miveno.mm7.jaxb.rel_6_mm7_1_4.RecipientsType;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

/**
 * Class to convert java representations of recipient data
 * types to JAXB representations and vice versa. There are classes
 * under the datatypes package to represent all recipient
 * types. These classes should be used in the first instance
 * to work with the recipient types, and this class should
 * be used to convert these representations to JAXB
 * representations.
 */

public class RecipientBridge {

    /**
     * Shared by every call: _of creates the JAXB To, Cc and Bcc wrappers, and _dtf builds the
     * Recipient objects returned by toRecipientList.
     */
    private static ObjectFactory _of = new ObjectFactory();
	private static MM7DataTypeFactory _dtf = MM7DataTypeFactory.newInstance();
    
	/**
	 * Convert a mm7api recipient to a JAXB recipient 
	 * class.
	 * @param recipient The recipient to convert to JAXB.
	 * @return The JAXB object, of type To, Cc or Bcc. 
	 * Use instanceof to determine the type.
	 * @throws JAXBException 
	 */
    public static Object ToJaxb(Recipient recipient) throws JAXBException {

    	Object returnObject = null;
    	// Addresses are converted in array order, so the JAXB address list keeps the same order as
    	// the Recipient.
    	Address[] theAddresses = recipient.getAddresses();

    	// The three checks are independent ifs, and at most one matches because a recipient has a
    	// single type. If the type is none of TO, CC or BCC, the method returns null.
    	if(recipient.getType() == RecipientType.TO) {
    		RecipientsType.To to = _of.createRecipientsTypeTo();
    		for(int i = 0; i < theAddresses.length; i++)
    			to.getRFC2822AddressOrNumberOrShortCode().add(AddressBridge.ToJaxb(theAddresses[i]));
    		returnObject = to;
    	}
    	if(recipient.getType() == RecipientType.CC) {
    		RecipientsType.Cc cc = _of.createRecipientsTypeCc();
    		for(int i = 0; i < theAddresses.length; i++)
    			cc.getRFC2822AddressOrNumberOrShortCode().add(AddressBridge.ToJaxb(theAddresses[i]));
    		returnObject = cc;
    	}
    	if(recipient.getType() == RecipientType.BCC) {
    		RecipientsType.Bcc bcc = _of.createRecipientsTypeBcc();
    		for(int i = 0; i < theAddresses.length; i++) 
    			bcc.getRFC2822AddressOrNumberOrShortCode().add(AddressBridge.ToJaxb(theAddresses[i]));
    		returnObject = bcc;
    	}

    	return returnObject;
    }
    
    /**
     * Collects the addresses of all To, Cc and Bcc entries into at most
     * one Recipient per type, in the order To, Cc, Bcc.
     */
    public static List toRecipientList(RecipientsType rt) throws JAXBException {
    	
    	// Checked before any work, so a null list fails with a clear message instead of failing
    	// later in the loop.
    	if(rt == null)
    		throw new IllegalArgumentException("RecipientsType cannot be null.");
    	Vector v = new Vector();
    	Recipient rTo = null;
    	Recipient rCc = null;
    	Recipient rBcc = null;
    	
        // Entries are read in document order. Any number of To, Cc or Bcc elements may occur, and
        // their addresses are merged into the running rTo, rCc and rBcc.
        Iterator it = rt.getToOrCcOrBcc().iterator();
        
        while(it.hasNext()) {
        	Object o = it.next();
        	
        	if(o instanceof RecipientsType.To) {
        		RecipientsType.To to = (RecipientsType.To)o;
        		Iterator it2 = to.getRFC2822AddressOrNumberOrShortCode().iterator();
        		
        		while(it2.hasNext()) {
        			Object oo = it2.next();
        			// The first recognised address creates the Recipient, and later ones are
        			// appended to it. The instanceof tests select the matching
        			// AddressBridge.FromJaxb overload. An element of any other class is skipped;
        			// if it comes first, rTo stays null and the next recognised address creates
        			// it.
        			if(rTo == null) {
        				if (oo instanceof AddressGroupNumberType) 
        					rTo = _dtf.createRecipient(AddressBridge.FromJaxb((AddressGroupNumberType)oo), RecipientType.TO);
        		        if (oo instanceof AddressGroupRFC2822AddressType) 
        		        	rTo = _dtf.createRecipient(AddressBridge.FromJaxb((AddressGroupRFC2822AddressType)oo), RecipientType.TO);
        		        if (oo instanceof AddressGroupShortCodeType) 
        		        	rTo = _dtf.createRecipient(AddressBridge.FromJaxb((AddressGroupShortCodeType)oo), RecipientType.TO);
        			} else {
        				if (oo instanceof AddressGroupNumberType) 
        					rTo.addAddress(AddressBridge.FromJaxb((AddressGroupNumberType)oo));
        		        if (oo instanceof AddressGroupRFC2822AddressType) 
        		        	rTo.addAddress(AddressBridge.FromJaxb((AddressGroupRFC2822AddressType)oo));
        		        if (oo instanceof AddressGroupShortCodeType) 
        		        	rTo.addAddress(AddressBridge.FromJaxb((AddressGroupShortCodeType)oo));        		        		
        			}
        		}
        	}
        	// Same merge as for To, collecting into rCc with type CC.
        	if(o instanceof RecipientsType.Cc) {
        		RecipientsType.Cc cc = (RecipientsType.Cc)o;
        		Iterator it2 = cc.getRFC2822AddressOrNumberOrShortCode().iterator();
        		
        		while(it2.hasNext()) {
        			Object oo = it2.next();
        			if(rCc == null) {
        				if (oo instanceof AddressGroupNumberType) 
        					rCc = _dtf.createRecipient(AddressBridge.FromJaxb((AddressGroupNumberType)oo), RecipientType.CC);
        		        if (oo instanceof AddressGroupRFC2822AddressType) 
        		        	rCc = _dtf.createRecipient(AddressBridge.FromJaxb((AddressGroupRFC2822AddressType)oo), RecipientType.CC);
        		        if (oo instanceof AddressGroupShortCodeType) 
        		        	rCc = _dtf.createRecipient(AddressBridge.FromJaxb((AddressGroupShortCodeType)oo), RecipientType.CC);
        			} else {
        				if (oo instanceof AddressGroupNumberType) 
        					rCc.addAddress(AddressBridge.FromJaxb((AddressGroupNumberType)oo));
        		        if (oo instanceof AddressGroupRFC2822AddressType) 
        		        	rCc.addAddress(AddressBridge.FromJaxb((AddressGroupRFC2822AddressType)oo));
        		        if (oo instanceof AddressGroupShortCodeType) 
        		        	rCc.addAddress(AddressBridge.FromJaxb((AddressGroupShortCodeType)oo));        		        		
        			}
        		}        		
        	}
        	// Same merge again, collecting into rBcc with type BCC.
        	if(o instanceof RecipientsType.Bcc) {
        		RecipientsType.Bcc bcc= (RecipientsType.Bcc)o;
        		Iterator it2 = bcc.getRFC2822AddressOrNumberOrShortCode().iterator();
        		
        		while(it2.hasNext()) {
        			Object oo = it2.next();
        			if(rBcc == null) {
        				if (oo instanceof AddressGroupNumberType) 
        					rBcc = _dtf.createRecipient(AddressBridge.FromJaxb((AddressGroupNumberType)oo), RecipientType.BCC);
        		        if (oo instanceof AddressGroupRFC2822AddressType) 
        		        	rBcc = _dtf.createRecipient(AddressBridge.FromJaxb((AddressGroupRFC2822AddressType)oo), RecipientType.BCC);
        		        if (oo instanceof AddressGroupShortCodeType) 
        		        	rBcc = _dtf.createRecipient(AddressBridge.FromJaxb((AddressGroupShortCodeType)oo), RecipientType.BCC);
        			} else {
        				if (oo instanceof AddressGroupNumberType) 
        					rBcc.addAddress(AddressBridge.FromJaxb((AddressGroupNumberType)oo));
        		        if (oo instanceof AddressGroupRFC2822AddressType) 
        		        	rBcc.addAddress(AddressBridge.FromJaxb((AddressGroupRFC2822AddressType)oo));
        		        if (oo instanceof AddressGroupShortCodeType) 
        		        	rBcc.addAddress(AddressBridge.FromJaxb((AddressGroupShortCodeType)oo));        		        		
        			}
        		}        		
        	}
        }
        // Output order is fixed at To, Cc, Bcc whatever the input order. A type with no recognised
        // addresses is left out, so an empty RecipientsType gives an empty list. For example,
        // entries [To(a), Cc(b), To(c, d)] give [TO{a, c, d}, CC{b}].
        if(rTo !=null)
        	v.add(rTo);
        if(rCc !=null)
        	v.add(rCc);
        if(rBcc !=null)
        	v.add(rBcc);
        return v;
    }
    
	/**
	 * Appends the recipient's addresses to the first existing entry of the
	 * same type, or adds a new entry if there is none.
	 */
	public static void addRecipient(RecipientsType rt, Recipient recipient) throws JAXBException {

    	// Only the first entry whose class matches the recipient's type is extended. The break
    	// stops later entries of the same type from receiving the addresses too.
    	Iterator it = rt.getToOrCcOrBcc().iterator();
    	boolean added = false;
    	Address[] theAddresses = recipient.getAddresses();
    	
        while(it.hasNext()) {
        	
        	Object o = it.next();
        	// Converted addresses go to the end of the existing entry's address list, after the
        	// addresses it already holds.
        	if(o instanceof RecipientsType.To && recipient.getType() == RecipientType.TO) {
        		RecipientsType.To to = (RecipientsType.To)o;
        		for(int i = 0; i < theAddresses.length; i++)
        			to.getRFC2822AddressOrNumberOrShortCode().add(AddressBridge.ToJaxb(theAddresses[i]));
            	// Only the entry's inner address list is changed inside the loop, so the iterator
            	// over the outer entry list stays valid.
            	added = true;
            	break;
        	}
        	if(o instanceof RecipientsType.Cc && recipient.getType() == RecipientType.CC) {
        		RecipientsType.Cc cc = (RecipientsType.Cc)o;
        		for(int i = 0; i < theAddresses.length; i++)
        			cc.getRFC2822AddressOrNumberOrShortCode().add(AddressBridge.ToJaxb(theAddresses[i]));
            	added = true;
            	break;
        	}
        	if(o instanceof RecipientsType.Bcc && recipient.getType() == RecipientType.BCC) {
        		RecipientsType.Bcc bcc = (RecipientsType.Bcc)o;
        		for(int i = 0; i < theAddresses.length; i++)
        			bcc.getRFC2822AddressOrNumberOrShortCode().add(AddressBridge.ToJaxb(theAddresses[i]));
            	added = true;
            	break;
        	}
        }
        
        // The new element is appended after the loop has finished, so the entry list is never
        // changed while it is being iterated. For example, adding a TO recipient {y} to [Cc(x)]
        // finds no To entry, so ToJaxb builds To(y) and the list becomes [Cc(x), To(y)].
        if(!added) {
        	Object mm7Recipient = ToJaxb(recipient);
        	rt.getToOrCcOrBcc().add(mm7Recipient);
        }
    }

}
