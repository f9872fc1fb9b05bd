/*
 * Abstract sender of an XMLMessage request that fills a response message; callers give it an
 * endpoint with setEndPoint before calling sendPdu.
 */
package com.miveno.api.a2p.transport;

import com.miveno.api.a2p.MessageFailedException;
import com.miveno.api.a2p.pdu.A2PMessageException;
import com.miveno.api.a2p.pdu.XMLMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An object that is capable of transmitting XMLMessages.
 */

public abstract class A2PTransmitter {
    /**
     * Static, so one log is shared by all subclasses; A2PSoapHttpTransmitter declares its own _log
     * field, which hides this one.
     */
    protected static Log _log = LogFactory.getLog(A2PTransmitter.class);

    public abstract void setEndPoint(A2PTransportEndPoint theEndPoint);

    public abstract void sendPdu(XMLMessage theRequest, XMLMessage theResponse) throws A2PTransportException, A2PMessageException, MessageFailedException;
}
