package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

/**
 * Priority enumeration; each constant registers under its name with Priority as its type.
 */
public class Priority extends TypeSafeEnumeration {
  private Priority(String name) {
    super(name, Priority.class);
  }

  public static Priority NORMAL = new Priority("Normal");
  public static Priority HIGH = new Priority("High");
  public static Priority LOW = new Priority("Low");

  public static Priority fromString(String name) {
    return (Priority)fromString(name, Priority.class);
  }
}
