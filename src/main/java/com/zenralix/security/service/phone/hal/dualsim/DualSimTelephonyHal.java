/*
 * Handles devices that run two phone services alongside a secondary telephony manager class,
 * telling the SIMs apart mostly by action names with a "_2" suffix. The static block sets
 * dualSimSupported, and the constructor looks up the phone services. It then registers both the
 * plain and "_2" variants of the SMS, WAP push and phone-state actions, with no listener. Every
 * slot getter funnels through one intent parser that yields 0 or 1.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import Reflection.android.os.ServiceManager;
import Reflection.com.android.internal.telephony.ITelephony;
import Reflection.com.android.internal.telephony.QC7227AITelephony$Stub;

import android.content.Context;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;

public final class DualSimTelephonyHal extends SimHandler {
    /**
     * Each array pairs the first SIM's action with its "_2" counterpart, and extractPhoneIndex
     * treats the "_2" forms as slot 1.
     */
    protected String[] smsActions = new String[]{"android.provider.Telephony.SMS_RECEIVED",
            "android.provider.Telephony.SMS_RECEIVED_2"};
    protected String[] wapPushActions = new String[]{"android.provider.Telephony.WAP_PUSH_RECEIVED",
            "android.provider.Telephony.WAP_PUSH_RECEIVED_2"};
    protected String[] phoneStateActions = new String[]{"android.intent.action.PHONE_STATE",
            "android.intent.action.PHONE_STATE_2"};
    protected Object phoneService;
    protected Object phoneService2;

    public static boolean dualSimSupported = false;

    private static Class motoTelephonyManagerClass = null;
    private static Class motoSecondaryManagerClass = null;
    private static Class motoAndroidSecondaryManagerClass = null;

    static {
        // count ends at 2 only when both "phone" and "phone2" carry the ITelephony descriptor.
        int count = 0;
        if (checkServiceInterface("phone", "com.android.internal.telephony.ITelephony")) {
            count = 1;
        }
        if (checkServiceInterface("phone2", "com.android.internal.telephony.ITelephony")) {
            count = count + 1;
        }
        // Each class load is tried on its own, so a missing class only leaves its own field null.
        try {
            motoSecondaryManagerClass = Class.forName("com.motorola.telephony.SecondaryTelephonyManager");
        } catch (Exception e) {
        }
        try {
            motoAndroidSecondaryManagerClass = Class.forName("com.motorola.android.telephony.SecondaryTelephonyManager");
        } catch (Exception e) {
        }
        try {
            motoTelephonyManagerClass = Class.forName("com.motorola.android.telephony.MotoTelephonyManager");
        } catch (Exception e) {
        }
        // Support needs both phone services and at least one of the three classes to have loaded.
        dualSimSupported = count > 1 && (motoSecondaryManagerClass != null || motoAndroidSecondaryManagerClass != null || motoTelephonyManagerClass != null);
    }

    DualSimTelephonyHal(Context context) {
        super(context);
        try {
            // Falls back to the "phone1" service when "phone" yields null; a throw here skips
            // phoneService2, but register still runs.
            phoneService = getTelephonyInterface("phone");
            if (phoneService == null) {
                phoneService = getTelephonyInterface("phone1");
            }
            phoneService2 = getTelephonyInterface("phone2");
        } catch (Exception e) {
        }
        register(smsActions, wapPushActions, phoneStateActions, null);
    }

    private static Object getTelephonyInterface(String service) throws IllegalAccessException, InvocationTargetException {
        Object binder = ServiceManager.checkService.invoke(service);
        return QC7227AITelephony$Stub.asInterface.invokeWithException(binder);
    }

    /**
     * Checks run in a fixed order and the first match wins. A "_2" action gives 1; then the
     * "phone" or "from" string extra gives 0 only for "CDMA"; then "deliveredBy" gives 0 only for
     * 2, which is also its default. For example, "from" = "GSM" gives 1, and an intent with none
     * of these gives 0.
     */
    private static int extractPhoneIndex(Intent intent) {
        try {
            if ("android.provider.Telephony.SMS_RECEIVED_2".equals(intent.getAction())
                    || "android.provider.Telephony.WAP_PUSH_RECEIVED_2".equals(intent.getAction())
                    || "android.intent.action.PHONE_STATE_2".equals(intent.getAction())) {
                return 1;
            } else if (intent.hasExtra("phone")) {
                return !"CDMA".equals(intent.getStringExtra("phone")) ? 1 : 0;
            } else if (intent.hasExtra("from")) {
                return !"CDMA".equals(intent.getStringExtra("from")) ? 1 : 0;
            } else if (intent.hasExtra("deliveredBy")) {
                return intent.getIntExtra("deliveredBy", 2) != 2 ? 1 : 0;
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
        return extractPhoneIndex(intent) == 0 ? 0 : 1;
    }

    @Override
    public final boolean hasIccCard(int slot) {
        // hasIcc starts true, but both paths overwrite it, either with the service call's result
        // or with the parent's answer.
        boolean hasIcc = true;
        try {
            // Slot 0 uses phoneService and any other value uses phoneService2. The slot is also
            // passed through as the call argument.
            Object iTelephony = slot == 0 ? phoneService : phoneService2;
            hasIcc = (Boolean) ITelephony.hasIccCard.invokeWithException(iTelephony, slot);
        } catch (Exception e) {
            hasIcc = super.hasIccCard(slot);
        }
        return hasIcc;
    }

    @Override
    public final int getOutgoingSlot(Intent intent) {
        return extractPhoneIndex(intent) == 0 ? 0 : 1;
    }

    @Override
    public final int getSmsSlot(Intent intent) {
        return extractPhoneIndex(intent) == 0 ? 0 : 1;
    }

    @Override
    public final int getDataSlot(Intent intent) {
        return extractPhoneIndex(intent) == 0 ? 0 : 1;
    }
}
