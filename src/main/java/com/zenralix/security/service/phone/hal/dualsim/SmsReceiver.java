/*
 * Handles SMS broadcasts registered by SimHandler. It parses each broadcast into an SmsInfo and
 * then asks every SMS filter in order. It aborts the broadcast at the first filter that returns
 * false, so later receivers of the ordered broadcast do not get the message.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenralix.security.service.phone.hal.SmsFilter;
import com.zenralix.security.service.phone.hal.SmsInfo;

import java.util.Iterator;

final class SmsReceiver extends BroadcastReceiver
{

    final SimHandler handler;

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        SmsInfo smsinfo = handler.parseSms(intent);
        // Broadcasts that yield no sender or no body reach no filter.
        if(smsinfo == null)
            return;
        for(Iterator iterator = handler.smsFilters.iterator(); iterator.hasNext();)
        {
            SmsFilter smsfilter = (SmsFilter)iterator.next();
            if(!smsfilter.shouldContinue(smsinfo.slot, smsinfo.sender, smsinfo.serviceCenter, smsinfo.body))
            {
                // Aborting has effect only on ordered broadcasts; the remaining filters are
                // skipped either way.
                abortBroadcast();
                return;
            }
        }
    }

    SmsReceiver(SimHandler simhandler)
    {
        handler = simhandler;
    }
}
