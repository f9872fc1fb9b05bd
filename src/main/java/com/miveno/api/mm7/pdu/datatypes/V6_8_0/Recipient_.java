/*
 * Holds one recipient as a type plus an ordered list of addresses. The list starts with the
 * address given at construction and grows through addAddress. getAddresses copies the list into a
 * new array on each call, so changing that array does not change the stored list.
 */
package com.miveno.api.mm7.pdu.datatypes.V6_8_0;

import com.miveno.api.mm7.pdu.datatypes.Address;
import com.miveno.api.mm7.pdu.datatypes.Recipient;
import com.miveno.api.mm7.pdu.datatypes.RecipientType;

import java.util.ArrayList;

public class Recipient_
    implements Recipient
{

    private RecipientType _type = null;
    private ArrayList     _addressList = new ArrayList();

    /**
     * A null first address is rejected, so a new recipient has at least one address; the type may
     * be null.
     */
    Recipient_(Address address,
        RecipientType type)
    {
        if (address == null)
            throw new IllegalArgumentException("Address cannot be null.");

        _addressList.add(address);
        this._type = type;

    }

    /* (non-Javadoc)
     * @see com.miveno.api.mm7.pdu.datatypes.Recipient#getType()
     */
    public RecipientType getType()
    {
        return _type;
    }

    public Address[] getAddresses()
    {
        Object[] objectArray = _addressList.toArray();
        // Every stored element is cast to Address_, so an Address of another class added through
        // addAddress makes this throw ClassCastException.
        Address_[] returnArray = new Address_[objectArray.length];
        for (int i = 0; i < objectArray.length; i++)
        {
            returnArray[i] = (Address_) objectArray[i];
        }

        return returnArray;
    }

    public void addAddress(Address address)
    {
        _addressList.add(address);
    }

    public void setType(RecipientType theType)
    {
        this._type = theType;
    }

    public String toString()
    {
        Address_ address;
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < _addressList.size(); i++)
        {
            address = (Address_) _addressList.get(i);
            sb.append(address.toString());
            sb.append("\n");
        }
        return sb.toString();
    }
}
