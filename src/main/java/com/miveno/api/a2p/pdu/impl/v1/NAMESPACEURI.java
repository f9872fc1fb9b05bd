package com.miveno.api.a2p.pdu.impl.v1;

/**
 * Namespace URI and element prefix used by the version 1 XML representation.
 */
class NAMESPACEURI {
    /**
     * Incoming root namespaces are compared to this exactly. A mismatch only logs a warning.
     */
    public static final String VALUE = "http://xml.miveno.com/specs/schema/A2P-1-0-0";
    /**
     * Prepended to the local name of generated elements.
     */
    public static final String PREFIX = "ns1:";
}
