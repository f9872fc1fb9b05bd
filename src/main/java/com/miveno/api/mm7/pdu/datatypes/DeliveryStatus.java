/*
 * Defines the delivery outcomes an MM7 report can state, as TypeSafeEnumeration constants keyed by
 * name under DeliveryStatus.class. fromString and values look these up through that registry.
 */
package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

public class DeliveryStatus extends TypeSafeEnumeration
{
    /**
     * The constructor is private, so only the constants declared below exist.
     */
    private DeliveryStatus(String statusName)
    {
        super(statusName, DeliveryStatus.class);
    }

    /**
     * Lookup uses the registered string, not the Java field name. For example, "Retrieved"
     * corresponds to the constant RETREIEVED, and "DeliveryConditionNotMet" to
     * DELIVERY_CONDITION_NOT_MET.
     */
    public static DeliveryStatus fromString(String value)
    {
        return (DeliveryStatus)TypeSafeEnumeration.fromString(value, DeliveryStatus.class);
    }

    public static Enumeration values()
    {
        return TypeSafeEnumeration.values(DeliveryStatus.class);
    }

    public static DeliveryStatus EXPIRED                = new DeliveryStatus("Expired");
    public static DeliveryStatus RETREIEVED             = new DeliveryStatus("Retrieved");
    public static DeliveryStatus REJECTED               = new DeliveryStatus("Rejected");
    public static DeliveryStatus INDETERMINATE          = new DeliveryStatus("Indeterminate");
    public static DeliveryStatus FORWARDED              = new DeliveryStatus("Forwarded");
    public static DeliveryStatus UNRECOGNISED           = new DeliveryStatus("Unrecognised");
    public static DeliveryStatus DEFERRED               = new DeliveryStatus("Deferred");
    public static DeliveryStatus DELIVERY_CONDITION_NOT_MET  = new DeliveryStatus("DeliveryConditionNotMet");
}
