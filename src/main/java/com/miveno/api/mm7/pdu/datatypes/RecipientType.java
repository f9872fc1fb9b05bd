/*
 * Fixes the recipient kinds To, Cc and Bcc as TypeSafeEnumeration constants, looked up by name or
 * listed through values().
 */
package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

public class RecipientType extends TypeSafeEnumeration {
  public static RecipientType TO = new RecipientType("To");
  public static RecipientType CC = new RecipientType("Cc");
  public static RecipientType BCC = new RecipientType("Bcc");

  private RecipientType(String name) {
    super(name, RecipientType.class);
  }

  public static RecipientType fromString(String name) {
    return (RecipientType)fromString(name, RecipientType.class);
  }

  /**
   * Returns a raw Enumeration from the superclass, so callers cast each element to RecipientType.
   */
  public static Enumeration values() {
    return values(RecipientType.class);
  }
}
