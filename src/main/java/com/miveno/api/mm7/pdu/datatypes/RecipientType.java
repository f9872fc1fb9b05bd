package com.miveno.api.mm7.pdu.datatypes;

import com.miveno.util.enumer.TypeSafeEnumeration;

import java.util.Enumeration;

/**
 * Recipient kind: To, Cc or Bcc, each registered under that name with RecipientType as its type.
 */
public class RecipientType extends TypeSafeEnumeration {
  public static RecipientType TO = new RecipientType("To");
  public static RecipientType CC = new RecipientType("Cc");
  public static RecipientType BCC = new RecipientType("Bcc");

  private RecipientType(String name) {
    super(name, typeClass == null ? (typeClass = loadClass("com.miveno.api.mm7.pdu.datatypes.RecipientType")) : typeClass);
  }

  public static RecipientType fromString(String name) {
    return (RecipientType)fromString(name, typeClass == null ? (typeClass = loadClass("com.miveno.api.mm7.pdu.datatypes.RecipientType")) : typeClass);
  }

  public static Enumeration values() {
    return values(typeClass == null ? (typeClass = loadClass("com.miveno.api.mm7.pdu.datatypes.RecipientType")) : typeClass);
  }

  // Looks up the enumeration class by name; used lazily to fill typeClass.
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  /**
   * Kept without an initializer so the value stored by the first constructor call survives class
   * initialization.
   */
  static Class typeClass;
}
