package com.miveno.api.mm7.pdu.impl.V6_8_0.bridges;

import com.miveno.mm7.jaxb.rel_6_mm7_1_4.RecipientsType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bridge for JAXB recipient lists. The conversion walks the To, Cc and
 * Bcc entries but does not build a result yet and returns null.
 */
public class RecipientListBridge {

	public static List FromJaxb(RecipientsType recips) {
		
		ArrayList recipientList = new ArrayList();
		
        // recips must not be null, since its list is read before anything else. Iterating leaves
        // both the list and the entries unchanged.
        Iterator recipientListIterator = recips.getToOrCcOrBcc().iterator();
        
        while(recipientListIterator.hasNext()) {
        	recipientListIterator.next();
        }
		
		
		return null;
	}
}
