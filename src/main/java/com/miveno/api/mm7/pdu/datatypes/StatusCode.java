/*
 * Maps numeric MM7 status codes to fixed StatusCode constants whose names are readable sentences.
 * Each constant passes its sentence and number to the TypeSafeEnumeration constructor.
 * fromIntValue walks values() to turn a received number back into a constant, and toString yields
 * the sentence rather than the number. The constants are declared below the methods. This works
 * because calling any static method first runs the class's static initializer.
 */
package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

public class StatusCode
        extends TypeSafeEnumeration {
    /**
     * These texts become the constants' names, so each one is what toString returns. As
     * compile-time constants they are inlined and usable before any field below.
     */
    private static final String STR_SUCCESS = "The message completed successfully";
    private static final String STR_PARTIAL_SUCCESS = "Some parts of the request could not be fullfilled";
    private static final String STR_OPERATION_RESTRICTED = "No permissions to execute command.";
    private static final String STR_MESSAGEID_NOT_FOUND = "Unable to find specified message id.";
    private static final String STR_LINKEDID_NOT_FOUND = "Unable to find specified linked id.";
    private static final String STR_APPLICATIONID_NOT_FOUND = "Unable to find specified application id.";
    private static final String STR_MESSAGE_REJECTED = "Unable to accept message.";
    private static final String STR_VALIDATION_ERROR = "The message was invalid.";
    private static final String STR_REPLYAPPID_NOT_FOUND = "Unable to find the reply application id specified";
    private static final String STR_CLIENT_ERROR = "The request from the client was invalid.";
    private static final String STR_ADDRESS_ERROR = "Invalid address";
    private static final String STR_SERVER_ERROR = "Internal server error";
    private static final String STR_GENERAL_SERVICE_ERROR = "Unable to perform action request";
    private static final String STR_IMPROPER_IDENTIFICATION = "Unable to identify MM client";
    private static final String STR_OPT_IN_DENIED = "Opt in denied";
    private static final String STR_OPT_OUT_DENIED = "Opt out denied";
    private static final String STR_REPLY_DENIED = "Reply denied";
    private static final String STR_DEST_HTTP_ERROR = "Transport error";

    /**
     * Passes the numeric code as the third superclass argument, alongside the name and the class
     * literal.
     */
    private StatusCode(String name, int value) {
        super(name, StatusCode.class, value);
    }

    public static Enumeration values() {
        return values(StatusCode.class);
    }

    /**
     * Linear search over values(). For 4004 the loop checks elements until VALIDATION_ERROR
     * matches, then breaks. All eighteen shown codes are distinct, so at most one constant can
     * match and enumeration order does not change the result.
     */
    public static StatusCode fromIntValue(int value) {
        StatusCode statuscode = null;
        Enumeration e = values();
        while (e.hasMoreElements()) {
            StatusCode nextCode = (StatusCode) e.nextElement();
            if (nextCode.getValue() == value) {
                statuscode = nextCode;
                break;
            }
        }
        // An unknown code such as 2003 leaves statuscode null and throws an unchecked
        // RuntimeException with the message "2003 is not a valid StatusCode.", so callers never
        // receive null.
        if (statuscode != null) return statuscode;
        throw new RuntimeException(value + " is not a valid StatusCode.");
    }

    /**
     * Returns the descriptive sentence rather than the number, e.g. "Invalid address" for
     * ADDRESS_ERROR; the inherited getValue() gives the code.
     */
    public String toString() {
        return getName();
    }

    /**
     * Constants sit below the methods; static initialization still runs them in textual order.
     * Declaration order is not numeric: 4004 sits between 2001 and 2002.
     */
    public static StatusCode SUCCESS = new StatusCode(STR_SUCCESS, 1000);
    public static StatusCode PARTIAL_SUCCESS = new StatusCode(STR_PARTIAL_SUCCESS, 1100);
    public static StatusCode CLIENT_ERROR = new StatusCode(STR_CLIENT_ERROR, 2000);
    public static StatusCode OPERATION_RESTRICTED = new StatusCode(STR_OPERATION_RESTRICTED, 2001);
    public static StatusCode VALIDATION_ERROR = new StatusCode(STR_VALIDATION_ERROR, 4004);
    public static StatusCode ADDRESS_ERROR = new StatusCode(STR_ADDRESS_ERROR, 2002);
    public static StatusCode MESSAGEID_NOT_FOUND = new StatusCode(STR_MESSAGEID_NOT_FOUND, 2005);
    public static StatusCode LINKEDID_NOT_FOUND = new StatusCode(STR_LINKEDID_NOT_FOUND, 2006);
    public static StatusCode APPLICATIONID_NOT_FOUND = new StatusCode(STR_APPLICATIONID_NOT_FOUND, 2008);
    public static StatusCode REPLYAPPID_NOT_FOUND = new StatusCode(STR_REPLYAPPID_NOT_FOUND, 2009);
    public static StatusCode SERVER_ERROR = new StatusCode(STR_SERVER_ERROR, 3000);
    public static StatusCode MESSAGE_REJECTED = new StatusCode(STR_MESSAGE_REJECTED, 3002);
    public static StatusCode GENERAL_SERVICE_ERROR = new StatusCode(STR_GENERAL_SERVICE_ERROR, 4000);
    public static StatusCode IMPROPER_IDENTIFICATION = new StatusCode(STR_IMPROPER_IDENTIFICATION, 4001);
    public static StatusCode OPT_IN_DENIED = new StatusCode(STR_OPT_IN_DENIED, 4501);
    public static StatusCode OPT_OUT_DENIED = new StatusCode(STR_OPT_OUT_DENIED, 4502);
    public static StatusCode REPLY_DENIED = new StatusCode(STR_REPLY_DENIED, 4503);
    public static StatusCode DEST_HTTP_ERROR = new StatusCode(STR_DEST_HTTP_ERROR, 4505);
}
