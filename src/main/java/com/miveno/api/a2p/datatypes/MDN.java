package com.miveno.api.a2p.datatypes;

/**
 * setMDN may refuse a number with A2PDataTypeException instead of storing it.
 */
public abstract class MDN {

	/**
	 * Sets the MDN data type to the specified string.
	 * 
	 * @param mdn
	 * @throws A2PDataTypeException
	 */
	public abstract void setMDN(String mdn) throws A2PDataTypeException;

}
