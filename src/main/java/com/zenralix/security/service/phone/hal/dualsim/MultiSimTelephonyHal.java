/*
 * Supports devices with numbered phone and registry services plus an ITelephonyExt class. The
 * static block counts services to set available. The constructor binds up to three phone
 * interfaces and two registries, with fallbacks between the plain and "1" names, and registers
 * GSM-named SMS and WAP push actions with no phone-state filter. An intent parser tries several
 * extras to pick slot 0 or 1, and mapSimSlot, shared with MsimTelephonyHal, swaps slots based on
 * radio properties.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import Reflection.android.os.ServiceManager;
import Reflection.com.android.internal.telephony.ITelephony;
import Reflection.com.android.internal.telephony.QC7227AITelephony$Stub;
import Reflection.com.android.internal.telephony.QC7227ITelephonyRegistry$Stub;

import android.content.Context;
import android.content.Intent;
import android.os.IInterface;
import android.telephony.PhoneStateListener;

import com.zenralix.security.utility.SystemPropertyReader;

import java.lang.reflect.InvocationTargetException;

public final class MultiSimTelephonyHal extends SimHandler {
    protected IInterface phoneService;
    protected IInterface phoneService1;
    protected IInterface phoneService2;
    protected IInterface registry;
    protected IInterface registry2;
    /**
     * Pairs the generic action with its GSM-named variant; both are handed to register in the
     * constructor.
     */
    protected String[] smsActions = new String[]{"android.provider.Telephony.SMS_RECEIVED",
            "android.provider.Telephony.GSM_SMS_RECEIVED"};
    protected String[] wapPushActions = new String[]{"android.provider.Telephony.WAP_PUSH_RECEIVED",
            "android.provider.Telephony.WAP_PUSH_GSM_RECEIVED"};
    protected PhoneStateListener phoneStateListener = new MultiSimPhoneStateListener(
            this);
    protected Object callbackSlot0;
    protected Object callbackSlot1;

    public static boolean available = false;

    static {
        // phoneCount counts "phone" and "phone1" as one hit, matching the constructor's fallback
        // between them, plus one for "phone2"; registryCount does the same for the registries.
        int phoneCount = 0;
        if (checkServiceInterface("phone", "com.android.internal.telephony.ITelephony")
                || checkServiceInterface("phone1", "com.android.internal.telephony.ITelephony")) {
            phoneCount++;
        }
        if (checkServiceInterface("phone2", "com.android.internal.telephony.ITelephony")) {
            phoneCount++;
        }
        int registryCount = 0;
        if (checkServiceInterface("telephony.registry", "com.android.internal.telephony.ITelephonyRegistry")
                || checkServiceInterface("telephony.registry1", "com.android.internal.telephony.ITelephonyRegistry")) {
            registryCount++;
        }
        if (checkServiceInterface("telephony.registry2", "com.android.internal.telephony.ITelephonyRegistry")) {
            registryCount++;
        }
        Class telephonyExt = null;
        try {
            telephonyExt = Class.forName("com.android.internal.telephony.ITelephonyExt");
        } catch (Exception e) {
            // Ignored;
        }
        // All three conditions must hold: two phone hits, two registry hits and a loadable
        // ITelephonyExt class.
        available = phoneCount > 1 && registryCount > 1 && telephonyExt != null;
    }

    MultiSimTelephonyHal(Context context) {
        super(context);

        try {
            // "phone1" is looked up even when "phone" succeeds; it only replaces phoneService when
            // that is null.
            phoneService = getTelephony("phone");
            phoneService1 = getTelephony("phone1");
            if (phoneService == null) {
                phoneService = phoneService1;
            }
            phoneService2 = getTelephony("phone2");

            // A throw anywhere in this block leaves the later fields null, but register still runs
            // afterwards.
            registry = getTelephonyRegistry("telephony.registry");
            if (registry == null) {
                registry = getTelephonyRegistry("telephony.registry1");
            }
            registry2 = getTelephonyRegistry("telephony.registry2");

            callbackSlot0 = Reflection.android.telephony.PhoneStateListener.callback.get(phoneListener);
            callbackSlot1 = Reflection.android.telephony.PhoneStateListener.callback
                    .get(phoneStateListener);
        } catch (Exception e) {
        }
        register(smsActions, wapPushActions, NO_FILTER, phoneStateListener);
    }

    private static IInterface getTelephony(String service)
            throws IllegalAccessException, InvocationTargetException {
        Object binder = ServiceManager.checkService.invoke(service);
        return (IInterface) QC7227AITelephony$Stub.asInterface
                .invokeWithException(binder);
    }

    private static IInterface getTelephonyRegistry(String service)
            throws IllegalAccessException, InvocationTargetException {
        Object binder = ServiceManager.checkService.invoke(service);
        return (IInterface) QC7227ITelephonyRegistry$Stub.asInterface
                .invokeWithException(binder);
    }

    /**
     * Swaps 0 and 1 only when ril.MSIMM is "1" and either ICC type property is "0"; otherwise the
     * slot passes through unchanged. For example, with a swap in force, slot 0 gives 1, and slot 1
     * or 5 gives 0.
     */
    static int mapSimSlot(int slot) {
        final String ril_icc_type = SystemPropertyReader.getProperty("ril.ICC_TYPE");
        final String ril_icc_type_1 = SystemPropertyReader.getProperty("ril.ICC_TYPE_1");
        boolean swapped = ("1".equals(SystemPropertyReader.getProperty("ril.MSIMM"))
                && ("0".equals(ril_icc_type) || "0".equals(ril_icc_type_1)));
        return swapped ? (slot == 0 ? 1 : 0) : slot;
    }

    /**
     * Tries extras in a fixed order, and the first present one wins. "phone", "simSlot" and
     * "phoneIndex" are read as ints; "networkType" false gives 1; "format" other than "3gpp" gives
     * 1; "simnum" other than 1 gives 1; "simId" other than "ID_ZERO" gives 1. For example, simnum
     * 2 gives 1, and no matching extra gives 0.
     */
    private static int extractSlot(Intent intent) {
        try {
            if (intent.hasExtra("phone")) {
                return intent.getIntExtra("phone", 0);
            } else if (intent.hasExtra("networkType")) {
                return !intent.getBooleanExtra("networkType", true) ? 1 : 0;
            } else if (intent.hasExtra("simSlot")) {
                return intent.getIntExtra("simSlot", 0);
            } else if (intent.hasExtra("format")) {
                // The format value is logged before use; a format extra that is not a string reads
                // as null and maps to 1.
                android.util.Log.i("ShieldSuite", "format=" + intent.getStringExtra("format"));
                return !"3gpp".equals(intent.getStringExtra("format")) ? 1 : 0;
            } else if (intent.hasExtra("phoneIndex")) {
                return intent.getIntExtra("phoneIndex", 0);
            } else if (intent.hasExtra("simnum")) {
                return intent.getIntExtra("simnum", 1) != 1 ? 1 : 0;
            } else if (intent.hasExtra("simId")) {
                return !"ID_ZERO".equals(intent.getStringExtra("simId")) ? 1 : 0;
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
    protected final int selectSlot(int slot) {
        // Any swap from mapSimSlot is applied before the parent sees the slot.
        return super.selectSlot(MultiSimTelephonyHal.mapSimSlot(slot));
    }

    @Override
    public final int getCallSlot(Intent intent) {
        // Folds the parsed value so that any non-zero result, including -1, becomes slot 1.
        return extractSlot(intent) == 0 ? 0 : 1;
    }

    @Override
    public final boolean hasIccCard(int slot) {
        boolean hasIcc = true;
        try {
            // Any non-zero slot uses phoneService2, not phoneService1.
            Object service = slot == 0 ? phoneService : phoneService2;
            hasIcc = (Boolean) ITelephony.hasIccCard.invokeWithException(service, slot);
        } catch (Exception e) {
            hasIcc = super.hasIccCard(slot);
        }
        return hasIcc;
    }

    @Override
    public final int getOutgoingSlot(Intent intent) {
        return extractSlot(intent) == 0 ? 0 : 1;
    }

    @Override
    public final int getSmsSlot(Intent intent) {
        return extractSlot(intent) == 0 ? 0 : 1;
    }

    @Override
    public final int getDataSlot(Intent intent) {
        return extractSlot(intent) == 0 ? 0 : 1;
    }
}
