/*
 * Passes call-state changes for MultiSimTelephonyHal on to its filters, asking the owner to select
 * slot 1 before each one; the owner's mapSimSlot may swap that slot.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import android.telephony.PhoneStateListener;

import com.zenralix.security.service.phone.hal.CallFilter;

import java.util.Iterator;

final class MultiSimPhoneStateListener extends PhoneStateListener {
    final MultiSimTelephonyHal owner;

    MultiSimPhoneStateListener(MultiSimTelephonyHal owner) {
        this.owner = owner;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // Synchronizing on the filter list keeps iteration consistent, and the first false from
        // shouldContinue stops the loop.
        synchronized (owner.callFilters) {
            Iterator<CallFilter> it = owner.callFilters.iterator();
            while (it.hasNext()) {
                owner.selectSlot(1);
                if (!it.next().shouldContinue()) {
                    break;
                }
            }
        }
    }
}
