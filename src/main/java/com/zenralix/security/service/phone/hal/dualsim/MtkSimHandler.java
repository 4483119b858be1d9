/*
 * Dual-SIM support on devices whose telephony classes are found by reflection. The constructor
 * looks up the phone and the two telephony registry services and reads the callbacks held by the
 * base and the extra call-state listeners. It takes the slot count from the presence of a second
 * subscriber info service. It registers SMS and WAP push receivers plus the extra listener, but no
 * phone-state receiver. Every slot lookup turns the intent's SIM id into slot 0 or 1, and card
 * checks go through the reflected hasIccCardGemini.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import Reflection.android.os.ServiceManager;
import Reflection.com.android.internal.telephony.QC7227ITelephonyRegistry$Stub;
import Reflection.com.android.internal.telephony.MTKITelephony;
import Reflection.com.android.internal.telephony.QC7227AITelephony$Stub;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;

public final class MtkSimHandler extends SimHandler
{

    /**
     * Set at class load only from whether the reflected class resolved.
     */
    public static boolean mtkAvailable;
    protected int slotCount;
    protected PhoneStateListener stateListener;
    /**
     * Reflected phone interface used by hasIccCard; it stays null if the lookup below fails.
     */
    protected Object telephony;
    protected Object telephonyRegistry;
    protected Object telephonyRegistry2;
    /**
     * Callback objects pulled from the base and extra listeners; the constructor only stores them.
     */
    protected Object phoneCallback;
    protected Object listenerCallback;

    MtkSimHandler(Context context)
    {
        super(context);
        // Must exist before the callback read below and before register, which listens with it.
        stateListener = new MtkCallStateListener(this);
        try
        {
            // Lookups run in order, and the first failure skips the rest, leaving those fields
            // null.
            telephony = QC7227AITelephony$Stub.asInterface.invokeWithException(ServiceManager.checkService.invokeWithException("phone"));
            telephonyRegistry = QC7227ITelephonyRegistry$Stub.asInterface.invokeWithException(ServiceManager.checkService.invokeWithException("telephony.registry"));
            telephonyRegistry2 = QC7227ITelephonyRegistry$Stub.asInterface.invokeWithException(ServiceManager.checkService.invokeWithException("telephony.registry2"));
            // phoneListener was already built by the SimHandler constructor, so its callback can
            // be read here.
            phoneCallback = Reflection.android.telephony.PhoneStateListener.callback.get(phoneListener);
            listenerCallback = Reflection.android.telephony.PhoneStateListener.callback.get(stateListener);
        }
        catch(Exception exception) { }
        slotCount = 1;
        // A registered second subscriber info service marks a second slot; otherwise the count
        // stays 1.
        if(ServiceManager.checkService.invoke("iphonesubinfo2") != null)
            slotCount = 2;
        // NO_FILTER is null, so no phone-state receiver is registered; call states arrive only
        // through the two listeners.
        register(SMS_RECEIVED_FILTER, WAP_PUSH_FILTER, NO_FILTER, stateListener);
    }

    /**
     * Reads simId first, then the phone slot extra, and returns 0 when neither is present or
     * reading fails.
     */
    private static int getSimIdFromIntent(Intent intent)
    {
        int simId;
        try
        {
            if(intent.hasExtra("simId"))
                simId = intent.getIntExtra("simId", 0);
            else
            if(intent.hasExtra("com.android.phone.extra.slot"))
                simId = intent.getIntExtra("com.android.phone.extra.slot", 0);
            else
                simId = 0;
        }
        catch(Exception exception)
        {
            return 0;
        }
        return simId;
    }

    @Override
    public final int getSlotCount()
    {
        return slotCount;
    }

    @Override
    public final int getCallSlot(Intent intent)
    {
        // Any non-zero id maps to slot 1; for example simId 2 gives 1, and a missing id gives 0.
        return getSimIdFromIntent(intent) != 0 ? 1 : 0;
    }

    @Override
    public final boolean hasIccCard(int slot)
    {
        boolean hasIcc;
        try
        {
            // Any reflection failure, including a null telephony field, falls back to the base
            // TelephonyManager check.
            hasIcc = (Boolean)MTKITelephony.hasIccCardGemini.invokeWithException(telephony, slot);
        }
        catch(Exception exception)
        {
            hasIcc = super.hasIccCard(slot);
        }
        return hasIcc;
    }

    @Override
    public final int getOutgoingSlot(Intent intent)
    {
        // Outgoing calls, SMS and data use the same SIM id rule as incoming calls.
        return getSimIdFromIntent(intent) != 0 ? 1 : 0;
    }

    @Override
    public final int getSmsSlot(Intent intent)
    {
        return getSimIdFromIntent(intent) != 0 ? 1 : 0;
    }

    @Override
    public final int getDataSlot(Intent intent)
    {
        return getSimIdFromIntent(intent) != 0 ? 1 : 0;
    }

    static 
    {
        mtkAvailable = MTKITelephony.Class != null;
    }
}
