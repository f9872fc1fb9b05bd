/*
 * Contract for an MM7 address: a string value, an AddressType, and a display-only flag.
 */
package com.miveno.api.mm7.pdu.datatypes;

public interface Address
{
    public AddressType getType();
    public void setType(AddressType type);

    public String getValue();
    public void setValue(String value);

    public boolean isDisplayOnly();
    public void setDisplayOnly(boolean displayOnly);
}
