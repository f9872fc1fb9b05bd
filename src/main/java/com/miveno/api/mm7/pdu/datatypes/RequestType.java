/*
 * Holds only the four request kinds out of MessageType's ten, under identical name strings, giving
 * a type that admits no response kind. Its private constructor means no constants beyond these can
 * exist.
 */
package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

public class RequestType
        extends TypeSafeEnumeration {
    public static RequestType SUBMIT_REQ = new RequestType("SubmitReq_");
    public static RequestType DELIVER_REQ = new RequestType("DeliverReq_");
    public static RequestType DELIVERYREPORT_REQ = new RequestType("DeliveryReportReq_");
    public static RequestType READREPLY_REQ = new RequestType("ReadReplyReq_");

    private RequestType(String name) {
        super(name, RequestType.class);
    }

    public static Enumeration values() {
        return values(RequestType.class);
    }

    /**
     * Narrows the inherited lookup result to RequestType; response names such as SubmitRsp_ are
     * not among its constants.
     */
    public static RequestType fromString(String name) {
        return (RequestType) fromString(name, RequestType.class);
    }
}
