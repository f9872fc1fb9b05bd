package com.miveno.util.enumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the type safe enumerations. Each constant registers itself under its class, in the
 * order the constants are made, so a class's constants can be listed and looked up by name.
 */
public abstract class TypeSafeEnumeration
{
	/**
	 * Class to the list of its constants, in creation order.
	 */
	private static final HashMap _constants = new HashMap();

	private final String _name;
	private final int _value;

	protected TypeSafeEnumeration(String name, Class type)
	{
		this(name, type, 0);
	}

	protected TypeSafeEnumeration(String name, Class type, int value)
	{
		_name = name;
		_value = value;
		synchronized (_constants)
		{
			List list = (List) _constants.get(type);
			if (list == null)
			{
				list = new ArrayList();
				_constants.put(type, list);
			}
			list.add(this);
		}
	}

	public String getName()
	{
		return _name;
	}

	public int getValue()
	{
		return _value;
	}

	public String toString()
	{
		return _name;
	}

	/**
	 * The constant of the given class with this name, or null when there is none.
	 */
	public static TypeSafeEnumeration fromString(String name, Class type)
	{
		Enumeration e = values(type);
		while (e.hasMoreElements())
		{
			TypeSafeEnumeration next = (TypeSafeEnumeration) e.nextElement();
			if (next.getName().equals(name))
				return next;
		}
		return null;
	}

	/**
	 * The constants of the given class, in the order they were made.
	 */
	public static Enumeration values(Class type)
	{
		synchronized (_constants)
		{
			List list = (List) _constants.get(type);
			if (list == null)
				return Collections.enumeration(Collections.EMPTY_LIST);
			return Collections.enumeration(new ArrayList(list));
		}
	}
}
