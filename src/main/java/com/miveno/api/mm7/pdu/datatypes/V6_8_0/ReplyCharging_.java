/*
 * Holds a reply-charging size and deadline as a mutable pair. Both values must be non-null when
 * the object is created.
 */
package com.miveno.api.mm7.pdu.datatypes.V6_8_0;

import com.miveno.api.mm7.pdu.datatypes.ReplyCharging;

import java.math.BigInteger;
import java.util.Calendar;

public class ReplyCharging_
    implements ReplyCharging
{
    private BigInteger replyChargingSize;
    private Calendar   replyDeadline;

    ReplyCharging_(BigInteger replyChargingSize,
        Calendar replyDeadline)
    {
        // These checks cover construction only; the setters below store whatever they are given,
        // null included.
        if (replyChargingSize == null)
        {
            throw new IllegalArgumentException(
                "Parameter replyChargingSize is null");
        }

        if (replyDeadline == null)
        {
            throw new IllegalArgumentException(
                "Parameter replyDeadline is null");
        }

        this.replyChargingSize = replyChargingSize;
        this.replyDeadline = replyDeadline;
    }

    public void setReplyChargingSize(BigInteger size)
    {
        this.replyChargingSize = size;
    }

    public void setReplyDeadline(Calendar deadline)
    {
        replyDeadline = deadline;
    }

    public BigInteger getReplyChargingSize()
    {
        return replyChargingSize;
    }

    public Calendar getReplyDeadline()
    {
        return replyDeadline;
    }
}
