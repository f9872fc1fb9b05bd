/*
 * Accepts a context string; each implementation decides how to parse it.
 */
package com.miveno.api.mm7.transport;

public interface MM7Context
{
	public void setContext(String contextString);
}
