package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

/**
 * Type-safe enumeration of message classes; each constant registers under its name string with
 * MessageClass as its type.
 */
public class MessageClass
        extends TypeSafeEnumeration {
    public static MessageClass PERSONAL = new MessageClass("Personal");
    public static MessageClass INFORMATIONAL = new MessageClass("Informational");
    public static MessageClass ADVERTISEMENT = new MessageClass("Advertisement");
    public static MessageClass AUTO = new MessageClass("Auto");

    private MessageClass(String name) {
        super(name, typeClass == null ? (typeClass = loadClass("com.miveno.api.mm7.pdu.datatypes.MessageClass")) : typeClass);
    }

    public static Enumeration values() {
        return values(typeClass == null ? (typeClass = loadClass("com.miveno.api.mm7.pdu.datatypes.MessageClass")) : typeClass);
    }

    public static MessageClass fromString(String name) {
        return (MessageClass) fromString(name, typeClass == null ? (typeClass = loadClass("com.miveno.api.mm7.pdu.datatypes.MessageClass")) : typeClass);
    }

    // Looks up the enumeration class by name; used lazily to fill typeClass.
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Left without an initializer: the constants above set it during class initialization, and an
     * "= null" here would reset that value.
     */
    static Class typeClass;
}
