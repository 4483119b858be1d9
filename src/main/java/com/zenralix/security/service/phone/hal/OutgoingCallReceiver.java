/*
 * Passes each outgoing call broadcast to the handler chosen by HalFactory for the context; when
 * the handler returns false, the broadcast's result data, the number to dial, is cleared.
 */
package com.zenralix.security.service.phone.hal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenralix.security.service.phone.hal.dualsim.HalFactory;

public class OutgoingCallReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(!HalFactory.getInstance(context).handle(intent, this))
            setResultData(null);
    }

    public OutgoingCallReceiver()
    {
    }
}
