/*
 * Transport address, set from a string and read back as one.
 */
package com.miveno.api.a2p.transport;

public interface A2PTransportEndPoint {
    public void setEndPointAsString(String url) throws A2PTransportException;

    public String getEndPointString();
}
