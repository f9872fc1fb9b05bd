/*
 * Lists the MM7 schema versions as TypeSafeEnumeration constants, each registered under
 * MM7Version.class by a dotted string such as "6.8.0". fromString and values query that registry.
 */
package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

public class MM7Version extends TypeSafeEnumeration
{
    /**
     * The constructor is private, so the nine constants below are the only versions.
     */
    private MM7Version(String version)
    {
        super(version, MM7Version.class);
    }

    /**
     * The argument must be the dotted form, for example "5.3.0" for V5_3_0, not the field name.
     */
    public static MM7Version fromString(String type)
    {
        return (MM7Version)TypeSafeEnumeration.fromString(type, MM7Version.class);
    }

    public static Enumeration values()
    {
        return TypeSafeEnumeration.values(MM7Version.class);
    }

    public static MM7Version V5_3_0 = new MM7Version("5.3.0");
    public static MM7Version V5_5_0 = new MM7Version("5.5.0");
    public static MM7Version V5_6_0 = new MM7Version("5.6.0");
    public static MM7Version V5_8_0 = new MM7Version("5.8.0");
    public static MM7Version V6_3_0 = new MM7Version("6.3.0");
    public static MM7Version V6_4_0 = new MM7Version("6.4.0");
    public static MM7Version V6_5_0 = new MM7Version("6.5.0");
    public static MM7Version V6_6_0 = new MM7Version("6.6.0");
    public static MM7Version V6_8_0 = new MM7Version("6.8.0");
}
