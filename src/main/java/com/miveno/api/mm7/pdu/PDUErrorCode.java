/*
 * Holds the fixed set of PDU error codes that PDUException carries. Each code pairs a display name
 * with a number and is registered under PDUErrorCode.class through TypeSafeEnumeration.
 */
package com.miveno.api.mm7.pdu;

import com.miveno.util.enumer.TypeSafeEnumeration;

public class PDUErrorCode extends TypeSafeEnumeration {
	/**
	 * The constructor is private, so the static fields below are the only instances.
	 */
	private PDUErrorCode(String name, int code) {
		super(name, PDUErrorCode.class, code);
	}
	
	public static PDUErrorCode UNSUPPORTED_MM7_VERSION = new PDUErrorCode("Unsupported MM7 Version", 4002);
	public static PDUErrorCode UNSUPPORTED_MM7_MESSAGE = new PDUErrorCode("Unsupported MM7 Message", 4003);
	public static PDUErrorCode INVALID_MM7_MESSAGE = new PDUErrorCode("Invalid MM7 Message", 4004);
	public static PDUErrorCode IMPLEMENTATION_ERROR = new PDUErrorCode("Implementation Error", 4005);
	/**
	 * Numbers repeat: three constants use 4000 and two use 4005, so tell codes apart by constant
	 * identity, not by number.
	 */
	public static PDUErrorCode ATTACHMENT_CREATION_ERROR = new PDUErrorCode("Attachment Creation Error", 4000);
	public static PDUErrorCode CORRUPT_ATTACHMENT = new PDUErrorCode("Corrupt Attachment", 4005);
	public static PDUErrorCode UNKNOWN_ERROR = new PDUErrorCode("Unknown Error", 4000);
	public static PDUErrorCode DUPILICATE_CONTENT_ID = new PDUErrorCode("Content ID already exists", 4000);

	/**
	 * Returns the display name, for example "Corrupt Attachment", rather than the number.
	 */
	public String toString()
	{
		return this.getName();
	}}
