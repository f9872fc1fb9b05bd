package com.miveno.util.p2p.javamail;

/**
 * Base64 encoding, as used for HTTP Basic authorization.
 */
public class Base64
{
	public static String encodeBytes(byte[] source)
	{
		return java.util.Base64.getEncoder().encodeToString(source);
	}
}
