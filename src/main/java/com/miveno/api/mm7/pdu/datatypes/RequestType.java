package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

/**
 * Request kinds only; the names match the request entries of MessageType, but these are objects of
 * another class, so compare within one type.
 */
public class RequestType
        extends TypeSafeEnumeration {
    public static RequestType SUBMIT_REQ = new RequestType("SubmitReq_");
    public static RequestType DELIVER_REQ = new RequestType("DeliverReq_");
    public static RequestType DELIVERYREPORT_REQ = new RequestType("DeliveryReportReq_");
    public static RequestType READREPLY_REQ = new RequestType("ReadReplyReq_");

    private RequestType(String name) {
        super(name, typeClass == null ? (typeClass = loadClass("com.miveno.api.mm7.pdu.datatypes.RequestType")) : typeClass);
    }

    public static Enumeration values() {
        return values(typeClass == null ? (typeClass = loadClass("com.miveno.api.mm7.pdu.datatypes.RequestType")) : typeClass);
    }

    public static RequestType fromString(String name) {
        return (RequestType) fromString(name, typeClass == null ? (typeClass = loadClass("com.miveno.api.mm7.pdu.datatypes.RequestType")) : typeClass);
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
     * No initializer, so the value set by the first constructor during static initialization is
     * not reset.
     */
    static Class typeClass;
}
