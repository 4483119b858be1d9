/*
 * Handles devices exposing the QC7227AITelephony and QC7227ITelephonyRegistry interfaces on the
 * standard "phone" and "telephony.registry" services. Availability depends only on those two
 * reflected classes loading. The constructor binds both services, captures listener callbacks and
 * registers the standard SMS and WAP push filters with its own listener. Slot getters fold the
 * parsed subscription to 0 or 1, and ICC checks go through hasIccCardOnSubscription with a parent
 * fallback.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import Reflection.android.os.ServiceManager;
import Reflection.com.android.internal.telephony.QC7227AITelephony;
import Reflection.com.android.internal.telephony.QC7227AITelephony$Stub;
import Reflection.com.android.internal.telephony.QC7227ITelephonyRegistry;
import Reflection.com.android.internal.telephony.QC7227ITelephonyRegistry$Stub;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;

public final class QualcommTelephonyHal extends SimHandler {
    /**
     * Decided at class load; service presence is not checked here.
     */
    public static final boolean available = (QC7227AITelephony.Class != null)
            && (QC7227ITelephonyRegistry.Class != null);

    protected Object telephony;
    protected Object telephonyRegistry;
    protected PhoneStateListener phoneStateListener = new QualcommPhoneStateListener(
            this);
    protected Object callbackSlot0;
    protected Object callbackSlot1;

    QualcommTelephonyHal(Context context) {
        super(context);

        try {
            // One try covers all lookups, so a failure leaves the remaining fields null while
            // register still runs.
            Object binder = ServiceManager.checkService
                    .invokeWithException("phone");
            telephony = QC7227AITelephony$Stub.asInterface
                    .invokeWithException(binder);
            binder = ServiceManager.checkService
                    .invokeWithException("telephony.registry");
            telephonyRegistry = QC7227ITelephonyRegistry$Stub.asInterface
                    .invokeWithException(binder);
            callbackSlot0 = Reflection.android.telephony.PhoneStateListener.callback
                    .get(phoneListener);
            callbackSlot1 = Reflection.android.telephony.PhoneStateListener.callback
                    .get(phoneStateListener);
        } catch (Exception e) {
        }
        register(SMS_RECEIVED_FILTER, WAP_PUSH_FILTER, NO_FILTER, phoneStateListener);
    }

    /**
     * The first present extra wins. "modem" is one-based, so modem 1 gives 0 and modem 2 gives 1,
     * while the other extras are taken as is.
     */
    private static int extractSubId(Intent intent) {
        try {
            if (intent.hasExtra("sub_id")) {
                return intent.getIntExtra("sub_id", 0);
            } else if (intent.hasExtra("modem")) {
                return intent.getIntExtra("modem", 1) - 1;
            } else if (intent.hasExtra("SUBSCRIPTION")) {
                return intent.getIntExtra("SUBSCRIPTION", 0);
            } else if (intent.hasExtra("Subscription")) {
                return intent.getIntExtra("Subscription", 0);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public final int getSlotCount() {
        return 2;
    }

    @Override
    public final int getCallSlot(Intent intent) {
        // Any non-zero id maps to 1; for example, modem 0 yields -1 and still lands on slot 1.
        return extractSubId(intent) == 0 ? 0 : 1;
    }

    @Override
    public final boolean hasIccCard(int slot) {
        boolean hasIcc = true;
        try {
            // The slot goes straight to the subscription-based ICC query; a null telephony or a
            // failed call falls back to the parent.
            hasIcc = (Boolean) QC7227AITelephony.hasIccCardOnSubscription
                    .invokeWithException(telephony, slot);
        } catch (Exception e) {
            hasIcc = super.hasIccCard(slot);
        }
        return hasIcc;
    }

    @Override
    public final int getOutgoingSlot(Intent intent) {
        return extractSubId(intent) == 0 ? 0 : 1;
    }

    @Override
    public final int getSmsSlot(Intent intent) {
        return extractSubId(intent) == 0 ? 0 : 1;
    }

    @Override
    public final int getDataSlot(Intent intent) {
        return extractSubId(intent) == 0 ? 0 : 1;
    }
}
