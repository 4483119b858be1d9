/*
 * Dual-SIM support on devices that expose an htctelephony service, reached through reflection
 * wrappers. The constructor probes the service once to learn how many slots exist and which phone
 * type stands for each slot. It then registers SMS, WAP push and, on dual-SIM devices, phone-state
 * receivers. Every slot lookup maps the intent's phone_type extra to slot 0 or 1, and card checks
 * use the same type mapping.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import Reflection.android.os.ServiceManager;
import Reflection.android.telephony.HTCTelephonyManager;
import Reflection.com.android.internal.telephony.IHtcTelephony;
import Reflection.com.android.internal.telephony.IHtcTelephony$Stub;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public final class HtcSimHandler extends SimHandler
{

    /**
     * Computed once at class load; lets callers check that this handler can work before building
     * it.
     */
    public static boolean htcAvailable;
    private int slotCount;
    private int firstPhoneType;
    /**
     * Phone type that identifies slot 1; any other phone_type value means slot 0.
     */
    private int secondPhoneType;
    private String smsActions[];
    private String wapPushActions[];
    private String callActions[];
    /**
     * Remote HTC telephony interface found by detectSlots; it stays null if the lookup fails.
     */
    private Object htcTelephony;

    HtcSimHandler(Context context)
    {
        super(context);
        // Detection must run before the filters are chosen, since the slot count decides whether
        // phone-state actions are registered.
        slotCount = detectSlots();
        smsActions = SMS_RECEIVED_FILTER;
        wapPushActions = WAP_PUSH_FILTER;
        // With one slot, NO_FILTER is null, so register skips the call-state receiver and only the
        // phone listener reports calls.
        if(slotCount != 1)
            callActions = new String[] {
                "android.intent.action.PHONE_STATE", "android.intent.action.PHONE_STATE_EXT"
            };
        else
            callActions = NO_FILTER;
        register(smsActions, wapPushActions, callActions, null);
    }

    // Returns 2 when the HTC telephony service reports two phone types, otherwise 1.
    private int detectSlots()
    {
        int slots = 1;
        try
        {
            // Any failure here throws into the catch below, leaving one slot.
            htcTelephony = IHtcTelephony$Stub.asInterface.invokeWithException(ServiceManager.checkService.invoke("htctelephony"));
            // These results only need to be non-null for the checks below; their true or false
            // value is not tested.
            Boolean gsmCard = (Boolean)IHtcTelephony.hasIccCardExt.invoke(htcTelephony, TelephonyManager.PHONE_TYPE_GSM);
            Boolean cdmaCard = (Boolean)IHtcTelephony.hasIccCardExt.invoke(htcTelephony, TelephonyManager.PHONE_TYPE_CDMA);
            // If the service answers for the sub-GSM type, that type marks slot 1, and slot 0
            // becomes GSM or, failing that, CDMA.
            if(IHtcTelephony.hasIccCardExt.invoke(htcTelephony, HTCTelephonyManager.PHONE_TYPE_SUB_GSM.get()) != null)
            {
                secondPhoneType = HTCTelephonyManager.PHONE_TYPE_SUB_GSM.get();
                if(gsmCard != null)
                {
                    firstPhoneType = TelephonyManager.PHONE_TYPE_GSM;
                } else
                {
                    // Neither GSM nor CDMA answered, so only the sub-GSM type is known and the
                    // device counts as single-SIM.
                    if(cdmaCard == null)
                        return 1;
                    firstPhoneType = TelephonyManager.PHONE_TYPE_CDMA;
                }
            } else
            {
                // Without a sub-GSM answer, two slots need both CDMA and GSM answers, giving CDMA
                // to slot 0 and GSM to slot 1.
                if(cdmaCard == null || gsmCard == null)
                    return 1;
                firstPhoneType = TelephonyManager.PHONE_TYPE_CDMA;
                secondPhoneType = TelephonyManager.PHONE_TYPE_GSM;
            }
            // Reached only when both phone types were assigned.
            slots = 2;
        }
        catch(Exception exception) { }
        return slots;
    }

    @Override
    public final int getSlotCount()
    {
        return slotCount;
    }

    @Override
    public final int getCallSlot(Intent intent)
    {
        // Example with first type CDMA and second GSM: phone_type GSM gives slot 1; a missing
        // extra defaults to CDMA, which differs from GSM and gives slot 0.
        return intent.getIntExtra("phone_type", firstPhoneType) != secondPhoneType ? 0 : 1;
    }

    @Override
    public final boolean hasIccCard(int slot)
    {
        boolean hasIcc;
        try
        {
            // A null answer fails when unboxed, and that failure falls back to the base
            // TelephonyManager check, as does any reflection failure.
            hasIcc = (Boolean)IHtcTelephony.hasIccCardExt.invoke(htcTelephony, slot == 0 ? firstPhoneType : secondPhoneType);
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
        // Outgoing calls, SMS and data all use the same phone_type mapping as incoming calls.
        return getCallSlot(intent);
    }

    @Override
    public final int getSmsSlot(Intent intent)
    {
        return getCallSlot(intent);
    }

    @Override
    public final int getDataSlot(Intent intent)
    {
        return getCallSlot(intent);
    }

    static 
    {
        // The service lookup happens only when both reflected classes were found.
        htcAvailable = HTCTelephonyManager.Class != null && IHtcTelephony.Class != null
                && ServiceManager.checkService.invoke("htctelephony") != null;
    }
}
