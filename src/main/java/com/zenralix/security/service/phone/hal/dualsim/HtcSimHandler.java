package com.zenralix.security.service.phone.hal.dualsim;

import Reflection.android.os.ServiceManager;
import Reflection.android.telephony.HTCTelephonyManager;
import Reflection.com.android.internal.telephony.IHtcTelephony;
import Reflection.com.android.internal.telephony.IHtcTelephony$Stub;

import android.content.Context;
import android.content.Intent;

public final class HtcSimHandler extends SimHandler
{

    public static boolean htcAvailable;
    private int slotCount;
    private int defaultSlot;
    private int phoneType;
    private String smsActions[];
    private String wapPushActions[];
    private String callActions[];
    private Object htcTelephony;

    HtcSimHandler(Context context)
    {
        super(context);
        slotCount = detectSlots();
        smsActions = SMS_RECEIVED_FILTER;
        wapPushActions = WAP_PUSH_FILTER;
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
        int i = 1;
        try
        {
            htcTelephony = IHtcTelephony$Stub.asInterface.invokeWithException(ServiceManager.checkService.invoke("htctelephony"));
            Boolean boolean1 = (Boolean)IHtcTelephony.hasIccCardExt.invoke(htcTelephony, 1);
            Boolean boolean2 = (Boolean)IHtcTelephony.hasIccCardExt.invoke(htcTelephony, 2);
            if((Boolean)IHtcTelephony.hasIccCardExt.invoke(htcTelephony, HTCTelephonyManager.PHONE_TYPE_SUB_GSM.get()) != null)
            {
                phoneType = HTCTelephonyManager.PHONE_TYPE_SUB_GSM.get();
                if(boolean1 != null)
                {
                    defaultSlot = 1;
                } else
                {
                    if(boolean2 == null)
                        return 1;
                    defaultSlot = 2;
                }
            } else
            {
                if(boolean2 == null || boolean1 == null)
                    return 1;
                defaultSlot = 2;
                phoneType = 1;
            }
            i = 2;
        }
        catch(Exception exception) { }
        return i;
    }

    @Override
    public final int getSlotCount()
    {
        return slotCount;
    }

    @Override
    public final int getCallSlot(Intent intent)
    {
        return intent.getIntExtra("phone_type", defaultSlot) != phoneType ? 0 : 1;
    }

    @Override
    public final boolean hasIccCard(int i)
    {
        boolean flag;
        try
        {
            flag = (Boolean)IHtcTelephony.hasIccCardExt.invoke(htcTelephony, i == 0 ? defaultSlot : phoneType);
        }
        catch(Exception exception)
        {
            flag = super.hasIccCard(i);
        }
        return flag;
    }

    @Override
    public final int getOutgoingSlot(Intent intent)
    {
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
        if(HTCTelephonyManager.Class != null && IHtcTelephony.Class != null
                && ServiceManager.checkService.invoke("htctelephony") != null)
            htcAvailable = true;
        else
            htcAvailable = false;
    }
}
