/*
 * Defines the closed set of MM7 address kinds. Each kind is registered in TypeSafeEnumeration
 * under AddressType.class by the string given to its constructor, and fromString and values both
 * query that registry.
 */
package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

public class AddressType extends TypeSafeEnumeration
{
    private AddressType(String value)
    {
        super(value, AddressType.class);
    }

    /**
     * The generic lookup is keyed by the string value and the class, and its result is cast to
     * AddressType.
     */
    public static AddressType fromString(String value)
    {
        return (AddressType)TypeSafeEnumeration.fromString(value, AddressType.class);
    }

    public static Enumeration values()
    {
        return TypeSafeEnumeration.values(AddressType.class);
    }

    public static AddressType NUMBER = new AddressType("Number");
    public static AddressType SHORTCODE = new AddressType("ShortCode");
    public static AddressType RFC2822ADDRESS = new AddressType("RFC2822Address");
}
