/*
 * Response to an SmsMoRequest that adds nothing beyond the status and status text.
 */
package com.miveno.api.a2p.pdu;

public interface SmsMoResponse extends GenericResponse 
{

}
