/*
 * Runs the SimHandler's call filters whenever the default phone's call state changes. It refreshes
 * SIM presence and selects slot 0 before asking each filter. It stops at the first filter whose
 * shouldContinue returns false.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import android.telephony.PhoneStateListener;

import com.zenralix.security.service.phone.hal.CallFilter;

import java.util.Iterator;

final class CallStateListener extends PhoneStateListener
{

    final SimHandler handler;

    @Override
    public final void onCallStateChanged(int state, String incomingNumber)
    {
        // Holds the same monitor that SimHandler.handle takes, so the filter list is not walked by
        // both at once.
        synchronized(handler.callFilters)
        {
            for(Iterator iterator = handler.callFilters.iterator(); iterator.hasNext();)
            {
                CallFilter callfilter = (CallFilter)iterator.next();
                // Slot 0 is asked for each filter; if it has no card, selectSlot falls back to the
                // first slot that has one.
                handler.selectSlot(0);
                if(!callfilter.shouldContinue())
                    return;
            }
        }
    }

    CallStateListener(SimHandler simhandler)
    {
        handler = simhandler;
    }
}
