package com.android.internal.telephony.msim;

/**
 * Test side: a device's msim telephony interface whose call takes the calling package first.
 */
public interface ITelephonyMSim {
    void call(String callingPackage, String number, int subscription);
}
