/*
 * Contract for a recipient: an Address array that addAddress adds to, plus a RecipientType.
 */
package com.miveno.api.mm7.pdu.datatypes;

public interface Recipient
{
  public abstract Address[] getAddresses();

  public abstract void addAddress(Address address);

  public abstract void setType(RecipientType recipienttype);

  public abstract RecipientType getType();
}
