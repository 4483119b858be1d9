/*
 * Notifies QualcommTelephonyHal's call filters of call-state changes, selecting slot 1 on the
 * owner before each filter.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import android.telephony.PhoneStateListener;

import com.zenralix.security.service.phone.hal.CallFilter;

import java.util.Iterator;

final class QualcommPhoneStateListener extends PhoneStateListener {
    final QualcommTelephonyHal owner;

    QualcommPhoneStateListener(QualcommTelephonyHal owner) {
        this.owner = owner;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // The filter list's lock is held across the pass. Iteration stops at the first filter
        // returning false, and the state and number arguments go unused.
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
