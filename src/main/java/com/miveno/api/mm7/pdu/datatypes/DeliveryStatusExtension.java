/*
 * Defines the extra detail that can accompany a delivery status, currently two rejection reasons,
 * as TypeSafeEnumeration constants under DeliveryStatusExtension.class.
 */
package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

public class DeliveryStatusExtension extends TypeSafeEnumeration
{
    private DeliveryStatusExtension(String name)
    {
        super(name, DeliveryStatusExtension.class);
    }

    public static Enumeration values()
    {
        return TypeSafeEnumeration.values(DeliveryStatusExtension.class);
    }

    /**
     * Matches the registered strings "RejectionByMMSRecipient" or "RejectionByOtherRS" and casts
     * the result.
     */
    public static DeliveryStatusExtension fromString(String value)
    {
        return (DeliveryStatusExtension)TypeSafeEnumeration.fromString(value, DeliveryStatusExtension.class);
    }

    public static DeliveryStatusExtension REJECT_BY_RECIPIENT = new DeliveryStatusExtension("RejectionByMMSRecipient");
    public static DeliveryStatusExtension REJECT_BY_OTHER_REASON = new DeliveryStatusExtension("RejectionByOtherRS");
}
