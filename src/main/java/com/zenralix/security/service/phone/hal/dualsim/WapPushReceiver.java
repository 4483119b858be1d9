/*
 * Handles WAP push broadcasts for MMS registered by SimHandler. It parses the push PDU, and when
 * it has a sender it asks each SMS filter's shouldContinueCheck, aborting the broadcast at the
 * first false. Any failure in reading or parsing the PDU is swallowed, and the broadcast goes on.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.mms.pdu.PduParser;
import com.zenralix.security.service.phone.hal.SmsFilter;

import java.util.Iterator;

final class WapPushReceiver extends BroadcastReceiver
{

    final SimHandler handler;

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Refreshes SIM presence and selects the slot from the intent before any filter runs.
        handler.selectSlot(handler.getDataSlot(intent));
        Bundle bundle = intent.getExtras();
        try
        {
            // The raw push PDU travels in the data extra; when it is missing, parsing fails and is
            // caught below.
            byte pdu[] = bundle.getByteArray("data");
            // Filters run only when the parsed PDU has a sender; a parse result without one throws
            // and is caught.
            if(new PduParser(pdu, false).parse().getFrom().getString() != null)
            {
                // The first filter that declines the push aborts the broadcast
                for(Iterator iterator = handler.smsFilters.iterator(); iterator.hasNext();)
                {
                    // Unlike SmsReceiver, the filters get no message details here, only a yes or
                    // no check.
                    if(!((SmsFilter)iterator.next()).shouldContinueCheck())
                    {
                        abortBroadcast();
                        return;
                    }
                }
            }
        }
        catch(Throwable throwable) { }
    }

    WapPushReceiver(SimHandler simhandler)
    {
        handler = simhandler;
    }
}
