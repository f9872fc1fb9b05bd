package com.miveno.api.mm7.pdu;

import com.miveno.api.mm7.pdu.datatypes.MM7Version;

import java.rmi.server.UID;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Common abstract base class for all MM7 PDU's.<p> 
 * 
 * <b>Implementation</b>
 * <p>
 * Use of this class requires the use of the {@link MM7MessageFactory}<br>
 * class that will be used to create all of the classes needed to 
 * create a message.<br>
 *  
 *
 */
public abstract class MM7Pdu implements Cloneable
{
	protected static final String BASEPACKAGE = "com.miveno.api.mm7.pdu.impl.";
	
	protected static Log _log = LogFactory.getLog(MM7Pdu.class);
	
	private String _transactionId = null;
	private HashMap _extendedInformation = null;
	
    /**
     * Maps a schema namespace URI to an MM7Version name. The map is static and shared by all PDUs.
     */
    protected static final HashMap NAMESPACE_VERSION_MAP = new HashMap();

    static
    {
    	NAMESPACE_VERSION_MAP.put("http://www.3gpp.org/ftp/Specs/archive/23_series/23.140/schema/REL-6-MM7-1-4", MM7Version.V6_8_0.getName());
    }

	/**
	 * Builds the implementation package for a version. For example, a version named 6.8.0 gives
	 * "com.miveno.api.mm7.pdu.impl.V6_8_0." with a trailing dot, so a class name can be
	 * appended.
	 */
	protected static String getPackageName(MM7Version version)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(BASEPACKAGE);
		
		String vs = version.getName();
		vs = vs.replace('.', '_');
		sb.append("V");
		sb.append(vs);
		sb.append(".");
		
		return(sb.toString());
	}
	
	public MM7Pdu()
	{
		_extendedInformation = new HashMap();
	}
	
    public Object clone() throws CloneNotSupportedException
    {
    	try
    	{
        	MM7Pdu clone = (MM7Pdu)super.clone();

            // super.clone copies the original's id, so it is replaced here and the copy is a
            // distinct transaction.
            clone.setTransactionID(this.generateTransactionId());

            // super.clone leaves the copy sharing this PDU's message content, so the copy takes
            // its own, parsed from this PDU's XML.
            clone.parsePduAsNode(getXML());
    		
            // After super.clone both objects refer to the same map, so the copy gets a map of its
            // own that this loop fills.
            clone._extendedInformation = new HashMap();
            Iterator i = _extendedInformation.keySet().iterator();
            String key = null;
            String val = null;
            
            while(i.hasNext())
            {
            	key = (String)i.next();
            	val = (String)_extendedInformation.get(key);
            	clone.setExtendedInfo(key, val);
            }
            
            return(clone);
    	}
    	catch(CloneNotSupportedException e)
    	{
    		throw e;
    	}
    	catch(Exception e)
    	{
    		throw(new CloneNotSupportedException());
    	}
    }

	/**
	 * Returns the XML name that this PDU is associated with.
	 * @return the XML name that this PDU is associated with.
	 */
	public abstract String getXMLName();

	public String getTransactionID()
	{
		return(_transactionId);
	}
	
	public void setTransactionID(String id)
	{
		_transactionId = id;
	}
	
	/**
	 * @return a new unique transaction id.
	 */
	protected String generateTransactionId()
	{
		// A java.rmi.server.UID is unique only with respect to the host that generates it.
		UID u = new UID();
	
		return(u.toString());
	}
	
	/**
	 * Set the required extended information field.  The extended information
	 * would be a string description of what the extended value is.  The extended
	 * information would be a string representation of the value.  This information
	 * is protocol specific.
	 * @param fieldName The extended information field name.
	 * @param fieldValue The extended information field value.
	 */
	public void setExtendedInfo(String fieldName, String fieldValue)
	{
		// A null name or value is dropped without error, and a repeated name replaces the earlier
		// value.
		if(fieldName != null && fieldValue != null)
			_extendedInformation.put(fieldName, fieldValue);
	}

	public String getExtendedInfo(String fieldName)
	{
		// Returns null for a name that was never set.
		return((String)_extendedInformation.get(fieldName));
	}
	
	public HashMap getAllExtendedInfo()
	{
		// Returns the live map, not a copy. Entries put through it skip the null check in
		// setExtendedInfo.
		return _extendedInformation;
	}
	
	/**
	 * Returns the XML document representing the MM7 PDU.
	 * @return the XML document representing the MM7 PDU.
	 * @throws PDUException Thrown when an error occurs during XML creation.
	 */
	public abstract Document getXML()
		throws PDUException;

	
	public abstract String getNamespace();

    public abstract void parsePduAsNode(Node node) throws PDUException;
}
