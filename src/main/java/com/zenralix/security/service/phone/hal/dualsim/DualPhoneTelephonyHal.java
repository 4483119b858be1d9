/*
 * Acts as the dual-SIM handler for devices that expose paired phone0/phone1 and
 * telephony.registry0/registry1 services. A static check decides whether it is available. The
 * constructor resolves both phone and registry interfaces by reflection, then registers the
 * standard SMS and WAP push filters together with its own call-state listener. Each slot getter
 * reads the intent's "phone_id" extra and folds it to 0 or 1, while ICC presence is asked of the
 * slot's phone service and falls back to the parent on any failure.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import Reflection.android.os.ServiceManager;
import Reflection.com.android.internal.telephony.ITelephony;
import Reflection.com.android.internal.telephony.QC7227AITelephony$Stub;
import Reflection.com.android.internal.telephony.QC7227ITelephonyRegistry$Stub;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;

public final class DualPhoneTelephonyHal extends SimHandler {
    /**
     * Set once during class initialization; it is true only when all six named services report the
     * expected interface descriptors.
     */
    public static boolean available;

    protected Object phoneService0;
    protected Object phoneService1;
    protected Object registry0;
    protected Object registry1;
    protected PhoneStateListener phoneStateListener = new DualPhonePhoneStateListener(
            this);
    protected Object callbackSlot0;
    protected Object callbackSlot1;

    static {
        available = checkServiceInterface("phone0", "com.android.internal.telephony.ITelephony")
                && checkServiceInterface("phone1", "com.android.internal.telephony.ITelephony")
                && checkServiceInterface("iphonesubinfo0", "com.android.internal.telephony.IPhoneSubInfo")
                && checkServiceInterface("iphonesubinfo1", "com.android.internal.telephony.IPhoneSubInfo")
                && checkServiceInterface("telephony.registry0", "com.android.internal.telephony.ITelephonyRegistry")
                && checkServiceInterface("telephony.registry1", "com.android.internal.telephony.ITelephonyRegistry");
    }

    DualPhoneTelephonyHal(Context context) {
        super(context);

        try {
            // Every lookup shares one try block, so the first failure leaves that field and all
            // later ones null, yet register below still runs.
            Object binder = ServiceManager.checkService.invokeWithException("phone0");
            phoneService0 = QC7227AITelephony$Stub.asInterface.invokeWithException(binder);

            binder = ServiceManager.checkService.invokeWithException("phone1");
            phoneService1 = QC7227AITelephony$Stub.asInterface.invokeWithException(binder);

            binder = ServiceManager.checkService.invokeWithException("telephony.registry0");
            registry0 = QC7227ITelephonyRegistry$Stub.asInterface.invokeWithException(binder);

            binder = ServiceManager.checkService.invokeWithException("telephony.registry1");
            registry1 = QC7227ITelephonyRegistry$Stub.asInterface.invokeWithException(binder);

            // callbackSlot0 comes from the inherited phoneListener and callbackSlot1 from this
            // class's own listener.
            callbackSlot0 = Reflection.android.telephony.PhoneStateListener.callback.get(phoneListener);
            callbackSlot1 = Reflection.android.telephony.PhoneStateListener.callback.get(phoneStateListener);
        } catch (Exception e) {
        }
        register(SMS_RECEIVED_FILTER, WAP_PUSH_FILTER, NO_FILTER, phoneStateListener);
    }

    /**
     * Returns the "phone_id" int extra when present, otherwise 0, and also 0 if reading the intent
     * throws.
     */
    private static int extractPhoneId(Intent intent) {
        try {
            if (intent.hasExtra("phone_id")) {
                return intent.getIntExtra("phone_id", 0);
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
        // Any non-zero id, including a negative one, maps to slot 1; for example phone_id 3 gives
        // 1.
        return extractPhoneId(intent) == 0 ? 0 : 1;
    }

    @Override
    public final boolean hasIccCard(int slot) {
        boolean hasIcc = true;
        try {
            // Slot 0 asks phoneService0 and every other value asks phoneService1; a null service
            // or a failed call drops to the parent's answer.
            Object service = slot == 0 ? phoneService0 : phoneService1;
            hasIcc = (Boolean) ITelephony.hasIccCard.invokeWithException(service, slot);
        } catch (Exception e) {
            hasIcc = super.hasIccCard(slot);
        }
        return hasIcc;
    }

    @Override
    public final int getOutgoingSlot(Intent intent) {
        return extractPhoneId(intent) == 0 ? 0 : 1;
    }

    @Override
    public final int getSmsSlot(Intent intent) {
        return extractPhoneId(intent) == 0 ? 0 : 1;
    }

    @Override
    public final int getDataSlot(Intent intent) {
        return extractPhoneId(intent) == 0 ? 0 : 1;
    }
}
