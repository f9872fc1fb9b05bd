package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

/**
 * Priority enumeration; the constructor fills typeClass on first call, so constants declared
 * before typeClass still register under Priority.
 */
public class Priority extends TypeSafeEnumeration {
  private Priority(String name) {
    super(name, typeClass == null ? (typeClass = loadClass("com.miveno.api.mm7.pdu.datatypes.Priority")) : typeClass);
  }

  public static Priority NORMAL = new Priority("Normal");
  public static Priority HIGH = new Priority("High");
  public static Priority LOW = new Priority("Low");

  // Looks up the enumeration class by name; used lazily to fill typeClass.
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  public static Priority fromString(String name) {
    return (Priority)fromString(name, typeClass == null ? (typeClass = loadClass("com.miveno.api.mm7.pdu.datatypes.Priority")) : typeClass);
  }

  /**
   * No initializer, keeping the value set while the constants are built.
   */
  static Class typeClass;
}
