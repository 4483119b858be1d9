/*
 * Call-state listener that MtkSimHandler registers next to the base listener. On each call state
 * change it runs the call filters with slot 1 selected, stopping at the first filter whose
 * shouldContinue returns false.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import android.telephony.PhoneStateListener;

import com.zenralix.security.service.phone.hal.CallFilter;

import java.util.Iterator;

final class MtkCallStateListener extends PhoneStateListener
{

    final MtkSimHandler handler;

    @Override
    public final void onCallStateChanged(int state, String incomingNumber)
    {
        // Shares the filter list's monitor with SimHandler.handle and the base listener.
        synchronized(handler.callFilters)
        {
            for(Iterator iterator = handler.callFilters.iterator(); iterator.hasNext();)
            {
                // With only one slot, 1 is out of range, so selectSlot returns 0; if slot 1 has no
                // card, the first slot with one is used.
                handler.selectSlot(1);
                if(!((CallFilter)iterator.next()).shouldContinue())
                    return;
            }
        }
    }

    MtkCallStateListener(MtkSimHandler mtksimhandler)
    {
        handler = mtksimhandler;
    }
}
