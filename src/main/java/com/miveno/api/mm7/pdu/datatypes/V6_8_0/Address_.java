package com.miveno.api.mm7.pdu.datatypes.V6_8_0;

import com.miveno.api.mm7.pdu.datatypes.Address;
import com.miveno.api.mm7.pdu.datatypes.AddressType;

/**
 * Mutable address for the 6.8.0 data types. The constructor is package-private, so code outside
 * this package gets instances through MM7DataTypeFactory_.
 */
public class Address_
    implements Address
{
    private String      value;
    private AddressType type;
    /**
     * Stays false unless setDisplayOnly is called, so an address made with the two-argument
     * factory method is a delivery address.
     */
    private boolean     display = false;

    /**
     * Creates a new Address_
     */
    Address_(String value,
        AddressType type)
    {
        this.value = value;
        this.type = type;
    }

    /**
     * Returns the type of the address.
     */
    public AddressType getType()
    {
        return type;
    }

    /**
     * Returns the string representation of the address.
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Sets the type of the address.
     */
    public void setType(AddressType theType)
    {
        this.type = theType;
    }

    /**
     * Sets the string representation of the address.
     */
    public void setValue(String theValue)
    {
        this.value = theValue;
    }

    /**
     * Sets the attribute 'display' to flag passed in the parameter. Default
     * value is false
     */
    public void setDisplayOnly(boolean flag)
    {
        this.display = flag;
    }

    /**
     * If this true, the address is a display only address, i.e. should not be
     * used for delivery.
     */
    public boolean isDisplayOnly()
    {
        return display;
    }
}
