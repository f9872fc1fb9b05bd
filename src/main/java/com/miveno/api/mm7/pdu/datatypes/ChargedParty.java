package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

/**
 * Defines the parties that can be charged for a submitted message, as TypeSafeEnumeration
 * constants keyed by name under ChargedParty.class. MM7SubmitRequest accepts these constants or
 * their strings.
 */
public class ChargedParty extends TypeSafeEnumeration
{
    private ChargedParty( String type)
    {
        super(type, ChargedParty.class);
    }

    /**
     * The lookup key is the exact constructor string, such as "ThirdParty". The result is cast to
     * ChargedParty.
     */
    public static ChargedParty fromString(String value)
    {
        return (ChargedParty)TypeSafeEnumeration.fromString(value, ChargedParty.class);
    }

    public static Enumeration values()
    {
        return TypeSafeEnumeration.values(ChargedParty.class);
    }

    public static ChargedParty SENDER          = new ChargedParty("Sender");
    public static ChargedParty RECIPIENT       = new ChargedParty("Recipient");
    public static ChargedParty BOTH            = new ChargedParty("Both");
    public static ChargedParty NEITHER         = new ChargedParty("Neither");
    public static ChargedParty THIRDPARTY      = new ChargedParty("ThirdParty");
}
