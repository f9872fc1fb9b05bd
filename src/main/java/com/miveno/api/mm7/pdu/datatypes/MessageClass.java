/*
 * Defines the four message classes as fixed TypeSafeEnumeration constants. The private constructor
 * means no other instances can be made, and values() and fromString() both pass MessageClass.class
 * to the superclass.
 */
package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

public class MessageClass
        extends TypeSafeEnumeration {
    public static MessageClass PERSONAL = new MessageClass("Personal");
    public static MessageClass INFORMATIONAL = new MessageClass("Informational");
    public static MessageClass ADVERTISEMENT = new MessageClass("Advertisement");
    public static MessageClass AUTO = new MessageClass("Auto");

    private MessageClass(String name) {
        super(name, MessageClass.class);
    }

    public static Enumeration values() {
        return values(MessageClass.class);
    }

    /**
     * Delegates to the inherited fromString with this class literal and narrows its Object result
     * to MessageClass.
     */
    public static MessageClass fromString(String name) {
        return (MessageClass) fromString(name, MessageClass.class);
    }
}
