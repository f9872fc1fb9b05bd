/*
 * Abstract factory for MM7 value objects: senders, addresses, recipients, user-agent capabilities
 * and reply charging. Callers obtain a concrete factory through newInstance.
 */
package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.api.mm7.pdu.datatypes.V6_8_0.MM7DataTypeFactory_;

import java.math.BigInteger;
import java.util.Calendar;

public abstract class MM7DataTypeFactory
{
    public abstract Sender createSender(String vaspId, String vasId, Address senderAddress);
    public abstract Address createAddress(String value, AddressType type);
    /**
     * The two-argument overload above omits the display-only flag, which is left to the
     * implementation.
     */
    public abstract Address createAddress(String value, AddressType type, boolean displayOnly);    
    public abstract Recipient createRecipient(Address address, RecipientType type);
    public abstract UACapabilities createUACapabilities(String ProfileUrl, Calendar timeStamp);

    public abstract ReplyCharging createReplyCharging(BigInteger amount, Calendar expiryDate);

    /**
     * Always builds a new MM7DataTypeFactory_ from the V6_8_0 package. The choice of
     * implementation does not depend on any MM7Version value.
     */
    public static MM7DataTypeFactory newInstance()
    {
        return new MM7DataTypeFactory_();
    }
}
