/*
 * Contract pairing a UAProf string with a Calendar timestamp, each readable and settable.
 */
package com.miveno.api.mm7.pdu.datatypes;

import java.util.Calendar;

public interface UACapabilities
{
  public abstract String getUAProf();

  public abstract Calendar getTimeStamp();

  public abstract void setTimeStamp(Calendar calendar);

  public abstract void setUAProf(String uaProf);
}
