package com.miveno.api.mm7.pdu;

/**
 * A class representing the MM7 VASP Error Response.<p>
 *
 */
public abstract class MM7VASPErrorResponse extends MM7Response implements Cloneable 
{
	/**
	 * Adds no fields. Cloning depends entirely on the superclass.
	 */
	public Object clone()
			throws CloneNotSupportedException
	{
		return super.clone();
	}
}
