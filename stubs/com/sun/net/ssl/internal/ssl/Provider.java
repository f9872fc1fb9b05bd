/*
 * Stand-in for the JDK 8 JSSE provider class com.sun.net.ssl.internal.ssl.Provider, which
 * SOAPHttpTransmitter installs when -Dssl=true and which JDK 17 no longer has. It offers no
 * services of its own: JDK 17's built-in JSSE provider, installed by default, does the TLS work.
 */
package com.sun.net.ssl.internal.ssl;

public final class Provider extends java.security.Provider
{
	private static final long serialVersionUID = 1L;

	public Provider()
	{
		super("SSLStandIn", "1.0", "Stand-in; the JDK's own JSSE provider serves TLS");
	}
}
