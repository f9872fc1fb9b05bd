/*
 * Names every request and response message kind in one TypeSafeEnumeration. The same ten name
 * strings appear again, split across RequestType and ResponseType. Those are distinct types, so a
 * constant of one cannot be cast to another.
 */
package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

public class MessageType
        extends TypeSafeEnumeration {
    /**
     * Every name ends in an underscore, with requests ending in Req_ and responses in Rsp_;
     * RequestType and ResponseType use the same spellings.
     */
    public static MessageType SUBMIT_REQ = new MessageType("SubmitReq_");
    public static MessageType SUBMIT_RES = new MessageType("SubmitRsp_");
    public static MessageType DELIVER_REQ = new MessageType("DeliverReq_");
    public static MessageType DELIVER_RES = new MessageType("DeliverRsp_");
    public static MessageType DELIVERYREPORT_REQ = new MessageType("DeliveryReportReq_");
    public static MessageType DELIVERYREPORT_RES = new MessageType("DeliveryReportRsp_");
    public static MessageType VASPERROR_RES = new MessageType("VASPErrorRsp_");
    public static MessageType RSERROR_RES = new MessageType("RSErrorRsp_");
    public static MessageType READREPLY_REQ = new MessageType("ReadReplyReq_");
    public static MessageType READREPLY_RES = new MessageType("ReadReplyRsp_");

    private MessageType(String name) {
        super(name, MessageType.class);
    }

    public static MessageType fromString(String name) {
        return (MessageType) fromString(name, MessageType.class);
    }
}
