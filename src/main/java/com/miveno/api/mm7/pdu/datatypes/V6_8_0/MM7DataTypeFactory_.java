/*
 * Builds the V6_8_0 implementations of the MM7 data-type interfaces, so code that holds only the
 * MM7DataTypeFactory base type gets Address_, Recipient_, ReplyCharging_, UACapabilities_ and
 * Sender_ objects without reaching their package-private constructors. Each method passes its
 * arguments unchanged to one constructor, so the null checks in Recipient_ and ReplyCharging_
 * apply to calls made here as well.
 */
package com.miveno.api.mm7.pdu.datatypes.V6_8_0;

import com.miveno.api.mm7.pdu.datatypes.Address;
import com.miveno.api.mm7.pdu.datatypes.AddressType;
import com.miveno.api.mm7.pdu.datatypes.MM7DataTypeFactory;
import com.miveno.api.mm7.pdu.datatypes.Recipient;
import com.miveno.api.mm7.pdu.datatypes.RecipientType;
import com.miveno.api.mm7.pdu.datatypes.ReplyCharging;
import com.miveno.api.mm7.pdu.datatypes.Sender;
import com.miveno.api.mm7.pdu.datatypes.UACapabilities;

import java.math.BigInteger;
import java.util.Calendar;

public class MM7DataTypeFactory_
    extends MM7DataTypeFactory
{
    public Address createAddress(String value,
        AddressType type,
        boolean displayOnly)
    {
        // Display-only is set after construction because the Address_ constructor takes only value
        // and type; the two-argument overload below leaves it at its default of false.
        Address newAddress = new Address_(value, type);
        newAddress.setDisplayOnly(displayOnly);
        return newAddress;
    }

    public Address createAddress(String value,
        AddressType type)
    {
        return new Address_(value, type);
    }

    public Recipient createRecipient(Address theAddress,
        RecipientType theType)
    {
        return new Recipient_(theAddress, theType);
    }

    public ReplyCharging createReplyCharging(BigInteger size,
        Calendar deadline)
    {
        return new ReplyCharging_(size, deadline);
    }

    public UACapabilities createUACapabilities(String profile,
        Calendar time)
    {
        return new UACapabilities_(profile, time);
    }

    /**
     * Creates a new sender type
     */
    public Sender createSender(String vaspId,
        String vasId,
        Address senderAddress)
    {
        return new Sender_(vaspId, vasId, senderAddress);
    }
}
