/*
 * Holds the six response kinds as a separate TypeSafeEnumeration: the Rsp_ names from MessageType,
 * including VASPErrorRsp_ and RSErrorRsp_. Its values() and fromString() pass ResponseType.class
 * to the superclass.
 */
package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

public class ResponseType
        extends TypeSafeEnumeration {
    public static ResponseType SUBMIT_RES = new ResponseType("SubmitRsp_");
    public static ResponseType DELIVER_RES = new ResponseType("DeliverRsp_");
    public static ResponseType DELIVERYREPORT_RES = new ResponseType("DeliveryReportRsp_");
    /**
     * Unlike the other four responses, these two error responses have no matching request constant
     * in RequestType.
     */
    public static ResponseType VASPERROR_RES = new ResponseType("VASPErrorRsp_");
    public static ResponseType RSERROR_RES = new ResponseType("RSErrorRsp_");
    public static ResponseType READREPLY_RES = new ResponseType("ReadReplyRsp_");

    private ResponseType(String name) {
        super(name, ResponseType.class);
    }

    public static Enumeration values() {
        return values(ResponseType.class);
    }

    public static ResponseType fromString(String name) {
        return (ResponseType) fromString(name, ResponseType.class);
    }
}
