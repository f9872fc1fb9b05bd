/*
 * Contract for a message sender: a settable Address, plus VasId and VaspId strings that can only
 * be read.
 */
package com.miveno.api.mm7.pdu.datatypes;

public interface Sender {
  public abstract Address getAddress();

  public abstract void setAddress(Address address);

  public abstract String getVasId();

  public abstract String getVaspId();
}
