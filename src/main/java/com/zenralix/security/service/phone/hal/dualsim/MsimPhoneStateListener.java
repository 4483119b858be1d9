/*
 * Forwards call-state changes for MsimTelephonyHal to its filters, selecting slot 1 through the
 * owner's mapped selectSlot before each one.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import android.telephony.PhoneStateListener;

import com.zenralix.security.service.phone.hal.CallFilter;

import java.util.Iterator;

final class MsimPhoneStateListener extends PhoneStateListener {
    final MsimTelephonyHal owner;

    MsimPhoneStateListener(MsimTelephonyHal owner) {
        this.owner = owner;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // Holding the filter list's lock for the whole pass stops concurrent changes. The pass
        // ends at the first filter that returns false, and the callback arguments are not used.
        synchronized (owner.callFilters) {
            Iterator<CallFilter> it = owner.callFilters.iterator();
            while (it.hasNext()) {
                CallFilter f = it.next();
                owner.selectSlot(1);
                if (!f.shouldContinue()) {
                    break;
                }
            }
        }
    }
}
