/*
 * Handles phone-state broadcasts registered by a SimHandler subclass. It resolves the slot named
 * by the broadcast through the subclass's getCallSlot, then runs the call filters in order until
 * one returns false.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zenralix.security.service.phone.hal.CallFilter;

import java.util.Iterator;

final class CallStateReceiver extends BroadcastReceiver
{

    final SimHandler handler;

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Refreshes SIM presence and picks the broadcast's slot before any filter runs.
        handler.selectSlot(handler.getCallSlot(intent));
        String state = intent.getStringExtra("state");
        if(!TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state))
            TelephonyManager.EXTRA_STATE_RINGING.equals(state);
        intent.getStringExtra("incoming_number");
        Iterator iterator = handler.callFilters.iterator();
        // Each filter is asked in turn; the loop ends at the first false from shouldContinue or at
        // the end of the list.
        while(iterator.hasNext() && ((CallFilter)iterator.next()).shouldContinue()) { }
    }

    CallStateReceiver(SimHandler simhandler)
    {
        handler = simhandler;
    }
}
