/*
 * Picks a handler by testing each candidate's static availability flag in a fixed priority order
 * and keeping the first match, falling back to a plain SimHandler.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import android.content.Context;

import com.zenralix.security.service.phone.hal.CallHandler;

/**
 * Creates, once, the handler that fits the phone's telephony services, and hands it out.
 */
public final class HalFactory {
    /**
     * Holds the chosen handler; it is set at most once and guarded by the class lock that
     * getInstance takes.
     */
    private static CallHandler instance = null;

    public synchronized static final CallHandler getInstance(Context context) {
        // Only the application context is kept, and only the one from the first call; later
        // contexts are ignored once instance exists.
        context = context.getApplicationContext();
        if (instance == null) {
            if (HtcSimHandler.htcAvailable) {
                instance = new HtcSimHandler(context);
            } else if (MtkSimHandler.mtkAvailable) {
                instance = new MtkSimHandler(context);
            } else if (QualcommTelephonyHal.available) {
                instance = new QualcommTelephonyHal(context);
            } else if (MsimTelephonyHal.available) {
                instance = new MsimTelephonyHal(context);
            } else if (YulongDualSimHal.yulongSupported) {
                instance = new YulongDualSimHal(context);
            } else if (DualPhoneTelephonyHal.available) {
                instance = new DualPhoneTelephonyHal(context);
            } else if (MultiSimTelephonyHal.available) {
                instance = new MultiSimTelephonyHal(context);
            } else if (DualSimTelephonyHal.dualSimSupported) {
                instance = new DualSimTelephonyHal(context);
            } else if (TelephonyDualSimHal.dualPhoneSupported) {
                instance = new TelephonyDualSimHal(context);
            } else {
                // The plain fallback is registered here with the standard SMS and WAP push filters
                // and no listener.
                SimHandler handler = new SimHandler(context);
                handler.register(SimHandler.SMS_RECEIVED_FILTER, SimHandler.WAP_PUSH_FILTER, SimHandler.NO_FILTER, null);
                instance = handler;
            }
        }
        return instance;
    }
}
