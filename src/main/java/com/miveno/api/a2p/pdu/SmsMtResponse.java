/*
 * Response to an SmsMtRequest that holds only the shared status and status text.
 */
package com.miveno.api.a2p.pdu;

public interface SmsMtResponse extends GenericResponse 
{

}
