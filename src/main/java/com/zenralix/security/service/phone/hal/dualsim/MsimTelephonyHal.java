/*
 * Provides dual-SIM support through the "phone_msim" and "telephony.msim.registry" services, which
 * come in two interface families with different package paths. The constructor reads each binder's
 * descriptor to pick which family's stub and method handles to use. It then captures listener
 * callbacks and registers the standard SMS and WAP push filters with its own listener. Slot
 * lookups come from one intent parser, and selectSlot passes through MultiSimTelephonyHal's
 * property-based slot mapping. ICC checks use the chosen handle and fall back to the parent.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import Reflection.MethodDef;
import Reflection.android.os.ServiceManager;
import Reflection.com.android.internal.telephony.ITelephonyMSim;
import Reflection.com.android.internal.telephony.ITelephonyMSim$Stub;
import Reflection.com.android.internal.telephony.ITelephonyRegistryMSim;
import Reflection.com.android.internal.telephony.ITelephonyRegistryMSim$Stub;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;

public final class MsimTelephonyHal extends SimHandler {
    /**
     * Descriptor of the phone_msim binder; it decides which family of method handles below is
     * used.
     */
    private String descriptor;

    private MethodDef callStateMethod;
    private MethodDef networkTypeMethod;
    private MethodDef activePhoneTypeMethod;
    private MethodDef endCallMethod;
    private MethodDef cancelMissedCallsMethod;
    private MethodDef silenceRingerMethod;
    private MethodDef offhookMethod;
    private MethodDef hasIccCardMethod;
    /**
     * A single phone_msim interface shared by both slots; the slot is sent as a call argument.
     */
    protected Object telephony;

    private String registryDescriptor;
    private MethodDef listenMethod;
    protected Object telephonyRegistry;
    protected PhoneStateListener phoneStateListener = new MsimPhoneStateListener(
            this);
    protected Object callbackSlot0;
    protected Object callbackSlot1;

    public static boolean available;

    static {
        // Unavailable when none of the four reflected classes loaded, or when either service is
        // absent; otherwise available.
        if (ITelephonyMSim.Class == null
                && ITelephonyRegistryMSim.Class == null
                && Reflection.com.android.internal.telephony.msim.ITelephonyMSim.Class == null
                && Reflection.com.android.internal.telephony.msim.ITelephonyRegistryMSim.Class == null) {
            available = false;
        } else if (ServiceManager.checkService.invoke("phone_msim") == null
                || ServiceManager.checkService.invoke("telephony.msim.registry") == null) {
            available = false;
        } else {
            available = true;
        }
    }

    MsimTelephonyHal(Context context) {
        super(context);

        try {
            Object iBinder = ServiceManager.checkService.invoke("phone_msim");
            // If the lookup or the descriptor read throws, telephony and all handles stay null,
            // and hasIccCard then falls to the parent through its catch.
            descriptor = ((IBinder) iBinder).getInterfaceDescriptor();

            // An exact match picks the family in the telephony package; any other descriptor,
            // including null, picks the msim subpackage.
            if ("com.android.internal.telephony.ITelephonyMSim".equals(descriptor)) {
                telephony = ITelephonyMSim$Stub.asInterface.invokeWithException(iBinder);
                callStateMethod = ITelephonyMSim.getCallState;
                networkTypeMethod = ITelephonyMSim.getNetworkType;
                activePhoneTypeMethod = ITelephonyMSim.getActivePhoneType;
                endCallMethod = ITelephonyMSim.endCall;
                cancelMissedCallsMethod = ITelephonyMSim.cancelMissedCallsNotification;
                silenceRingerMethod = ITelephonyMSim.silenceRinger;
                offhookMethod = ITelephonyMSim.isOffhook;
                hasIccCardMethod = ITelephonyMSim.hasIccCard;
            } else {
                telephony = Reflection.com.android.internal.telephony.msim.ITelephonyMSim$Stub.asInterface.invokeWithException(iBinder);
                callStateMethod = Reflection.com.android.internal.telephony.msim.ITelephonyMSim.getCallState;
                networkTypeMethod = Reflection.com.android.internal.telephony.msim.ITelephonyMSim.getNetworkType;
                activePhoneTypeMethod = Reflection.com.android.internal.telephony.msim.ITelephonyMSim.getActivePhoneType;
                endCallMethod = Reflection.com.android.internal.telephony.msim.ITelephonyMSim.endCall;
                cancelMissedCallsMethod = Reflection.com.android.internal.telephony.msim.ITelephonyMSim.cancelMissedCallsNotification;
                silenceRingerMethod = Reflection.com.android.internal.telephony.msim.ITelephonyMSim.silenceRinger;
                offhookMethod = Reflection.com.android.internal.telephony.msim.ITelephonyMSim.isOffhook;
                hasIccCardMethod = Reflection.com.android.internal.telephony.msim.ITelephonyMSim.hasIccCard;
            }
        } catch (Exception e) {
        }

        try {
            Object iBinder = ServiceManager.checkService.invoke("telephony.msim.registry");

            // The registry is resolved in its own try block, so a failure here does not undo the
            // phone service set up above.
            registryDescriptor = ((IBinder) iBinder).getInterfaceDescriptor();

            if ("com.android.internal.telephony.ITelephonyRegistryMSim".equals(registryDescriptor)) {
                telephonyRegistry = ITelephonyRegistryMSim$Stub.asInterface.invokeWithException(iBinder);
                listenMethod = ITelephonyRegistryMSim.listen;
            } else {
                telephonyRegistry = Reflection.com.android.internal.telephony.msim.ITelephonyRegistryMSim$Stub.asInterface.invokeWithException(iBinder);
                listenMethod = Reflection.com.android.internal.telephony.msim.ITelephonyRegistryMSim.listen;
            }
        } catch (Exception e) {
        }

        // This sits apart from both lookups, so the callbacks are still captured when a service is
        // missing.
        try {
            callbackSlot0 = Reflection.android.telephony.PhoneStateListener.callback.get(phoneListener);
            callbackSlot1 = Reflection.android.telephony.PhoneStateListener.callback.get(phoneStateListener);
        } catch (Exception ignored) {
        }
        register(SMS_RECEIVED_FILTER, WAP_PUSH_FILTER, NO_FILTER, phoneStateListener);
    }

    /**
     * Reads the first present extra among "subscription", "simId", "sim_imsi" and "mode_id" as an
     * int, defaulting to 0. The value is returned as is, not folded to 0 or 1.
     */
    private static int extractSubscription(Intent intent) {
        try {
            if (intent.hasExtra("subscription")) {
                return intent.getIntExtra("subscription", 0);
            } else if (intent.hasExtra("simId")) {
                return intent.getIntExtra("simId", 0);
            } else if (intent.hasExtra("sim_imsi")) {
                return intent.getIntExtra("sim_imsi", 0);
            } else if (intent.hasExtra("mode_id")) {
                return intent.getIntExtra("mode_id", 0);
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
        // The requested slot is remapped first, so when mapSimSlot's properties call for a swap,
        // slot 0 becomes 1 and slot 1 becomes 0.
        return super.selectSlot(MultiSimTelephonyHal.mapSimSlot(slot));
    }

    @Override
    public final int getCallSlot(Intent intent) {
        // Unlike the other handlers, this returns the raw subscription value, so an extra of 2
        // yields 2 rather than 1.
        return extractSubscription(intent);
    }

    @Override
    public final boolean hasIccCard(int slot) {
        boolean hasIcc = true;
        try {
            // Passes the slot straight to the chosen hasIccCard handle on the single telephony
            // object.
            hasIcc = (Boolean) hasIccCardMethod.invokeWithException(telephony,
                slot);
        } catch (Exception e) {
            hasIcc = super.hasIccCard(slot);
        }
        return hasIcc;
    }

    @Override
    public final int getOutgoingSlot(Intent intent) {
        return extractSubscription(intent);
    }

    @Override
    public final int getSmsSlot(Intent intent) {
        return extractSubscription(intent);
    }

    @Override
    public final int getDataSlot(Intent intent) {
        return extractSubscription(intent);
    }
}
