/*
 * Contract for reply-charging terms: a reply-charging size as a BigInteger and a reply deadline as
 * a Calendar, each with a getter and setter.
 */
package com.miveno.api.mm7.pdu.datatypes;

import java.math.BigInteger;
import java.util.Calendar;

public interface ReplyCharging {
  public abstract BigInteger getReplyChargingSize();

  public abstract Calendar getReplyDeadline();

  public abstract void setReplyChargingSize(BigInteger replyChargingSize);

  public abstract void setReplyDeadline(Calendar calendar);
}
