/*
 * Holds a sender's VASP ID, VAS ID and address; only the address can be changed after
 * construction.
 */
package com.miveno.api.mm7.pdu.datatypes.V6_8_0;

import com.miveno.api.mm7.pdu.datatypes.Address;
import com.miveno.api.mm7.pdu.datatypes.Sender;

public class Sender_
    implements Sender
{
    private String  _vaspId;
    private String  _vasId;
    private Address _senderAddress;

    Sender_(String vaspId,
        String vasId,
        Address senderAddress)
    {
        this._vaspId = vaspId;
        this._vasId = vasId;
        this._senderAddress = senderAddress;
    }
    
    Sender_(String vasId,
            Address senderAddress)
    {
        // The two-argument form takes the VASP ID from the com.miveno.mm7.VASP system property and
        // throws IllegalArgumentException when that property is unset, while the three-argument
        // form stores any values, null included.
        this._vaspId = System.getProperty("com.miveno.mm7.VASP");
        if(this._vaspId == null)
            throw new IllegalArgumentException("com.miveno.mm7.VASPID not set.");
            
        this._vasId = vasId;
        this._senderAddress = senderAddress;
    }

    public Address getAddress()
    {
        return _senderAddress;
    }

    public void setAddress(Address senderAddress)
    {
        this._senderAddress = senderAddress;
    }

    public String getVasId()
    {
        return _vasId;
    }

    public String getVaspId()
    {
        return _vaspId;
    }
}
