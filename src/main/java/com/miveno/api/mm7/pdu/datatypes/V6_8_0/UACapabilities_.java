/*
 * Holds a user-agent profile string and a timestamp as a plain mutable pair; neither value is
 * checked, so either may be null.
 */
package com.miveno.api.mm7.pdu.datatypes.V6_8_0;

import com.miveno.api.mm7.pdu.datatypes.UACapabilities;

import java.util.Calendar;

public class UACapabilities_
    implements UACapabilities
{

    private String   _uaprof     = null;
    private Calendar _timeStamp  = null;

    UACapabilities_(String prof, Calendar date)
    {
        this._uaprof = prof;
        this._timeStamp = date;
    }

    public String getUAProf()
    {
        return _uaprof;
    }

    public Calendar getTimeStamp()
    {
        return _timeStamp;
    }

    public void setTimeStamp(Calendar time)
    {
        this._timeStamp = time;
    }

    public void setUAProf(String prof)
    {
        this._uaprof = prof;
    }
}
