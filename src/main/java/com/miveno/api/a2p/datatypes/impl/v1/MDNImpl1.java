/*
 * Holds a subscriber number as text that must be a plus sign followed by one or more digits,
 * checked each time it is set.
 */
package com.miveno.api.a2p.datatypes.impl.v1;

import com.miveno.api.a2p.datatypes.A2PDataTypeException;
import com.miveno.api.a2p.datatypes.MDN;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MDNImpl1 extends MDN 
{
	protected String _stringMDN = null;
	protected final String MDN_CONTRAINT_PATTERN = "\\+\\d+";
	
	public MDNImpl1()
	{
	}
	
	public MDNImpl1(String theMDN) throws A2PDataTypeException
	{
		setMDN(theMDN);
	}

	/**
	 * matches needs the whole string to fit: "+123" is stored, while "123" throws and keeps the
	 * old value.
	 */
	public void setMDN(String theMDN) throws A2PDataTypeException 
	{
		Pattern p = Pattern.compile(MDN_CONTRAINT_PATTERN);
		Matcher m = p.matcher(theMDN);
		if(m.matches())
		{
			_stringMDN = theMDN;
		}
		else
		{
			throw new A2PDataTypeException("Invalid MDN.  MDN must conform to regex constraint:" + MDN_CONTRAINT_PATTERN);
		}
	}

	public String toString()
	{
		return _stringMDN;
	}
}
