package com.zenralix.security.service.phone.hal.dualsim;

import Reflection.android.os.ServiceManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.zenralix.security.service.phone.hal.CallFilter;
import com.zenralix.security.service.phone.hal.CallHandler;
import com.zenralix.security.service.phone.hal.SmsInfo;
import com.zenralix.security.service.phone.hal.debug.DebugConfig;

import java.util.ArrayList;
import java.util.Iterator;

public class SimHandler
    implements CallHandler
{
    protected static final String SMS_RECEIVED_FILTER[] = {
        "android.provider.Telephony.SMS_RECEIVED"
    };
    protected static final String WAP_PUSH_FILTER[] = {
        "android.provider.Telephony.WAP_PUSH_RECEIVED"
    };
    protected static final String NO_FILTER[] = null;
    protected Context context;
    protected TelephonyManager telephonyManager;
    protected PhoneStateListener phoneListener;
    protected BroadcastReceiver smsReceiver;
    protected BroadcastReceiver wapPushReceiver;
    protected BroadcastReceiver callStateReceiver;
    protected boolean slotReady[];
    protected ArrayList smsFilters;
    protected ArrayList callFilters;
    private BroadcastReceiver inboxReceiver;

    SimHandler(Context context1)
    {
        slotReady = new boolean[2];
        phoneListener = new CallStateListener(this);
        smsReceiver = new SmsReceiver(this);
        wapPushReceiver = new WapPushReceiver(this);
        callStateReceiver = new CallStateReceiver(this);
        inboxReceiver = new InboxWriterReceiver(this);
        context = context1;
        telephonyManager = (TelephonyManager)context.getSystemService("phone");
        callFilters = new ArrayList();
        smsFilters = new ArrayList();
    }

    // Called once the handler is built: registers the receivers for the given actions (none for a
    // null array) and listens for call states with the base listener and the handler's own one.
    final void register(String sms[], String wap[], String calls[], PhoneStateListener extra)
    {
        registerReceiver(smsReceiver, sms, null);
        registerReceiver(wapPushReceiver, wap, "application/vnd.wap.mms-message");
        registerReceiver(callStateReceiver, calls, null);
        if(DebugConfig.enabled)
            registerReceiver(inboxReceiver, new String[] { DebugConfig.ACTION }, null);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        if(extra != null)
            telephonyManager.listen(extra, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void registerReceiver(BroadcastReceiver receiver, String actions[], String type)
    {
        if(actions == null)
            return;
        IntentFilter filter = new IntentFilter();
        for(int i = 0; i < actions.length; i++)
            filter.addAction(actions[i]);
        try
        {
            if(type != null)
                filter.addDataType(type);
        }
        catch(IntentFilter.MalformedMimeTypeException exception) { }
        context.registerReceiver(receiver, filter);
    }

    protected static boolean checkServiceInterface(String s, String s1)
    {
        try
        {
            boolean flag;
            if(s1.equals(((IBinder)ServiceManager.checkService.invoke(s)).getInterfaceDescriptor()))
                flag = true;
            else
                flag = false;
            return flag;
        }
        catch(Exception exception)
        {
            return false;
        }
    }

    public int getSlotCount()
    {
        return 1;
    }

    // Refreshes SIM presence; returns the requested slot if it has a card, else the first slot that has one.
    protected int selectSlot(int i)
    {
        int j = 0;
        for(int k = 0; k < getSlotCount(); k++)
            slotReady[k] = hasIccCard(k);

        if(i >= 0 && i < getSlotCount())
        {
            if(slotReady[i])
            {
                j = i;
            } else
            {
                for(int l = 0; l < getSlotCount(); l++)
                {
                    if(slotReady[l])
                        return l;
                }

            }
        }
        return j;
    }

    public final SmsInfo parseSms(Intent intent)
    {
        SmsInfo smsinfo = null;
        if(intent == null)
            return null;
        try
        {
            Object aobj[] = (Object[])intent.getExtras().get("pdus");
            StringBuilder stringbuilder = new StringBuilder();
            String sender = null;
            String serviceCenter = null;
            String body = null;
            for(int k = 0; k < aobj.length; k++)
            {
                Object pdu = aobj[k];
                try
                {
                    SmsMessage smsmessage = SmsMessage.createFromPdu((byte[])pdu);
                    if(sender == null)
                        sender = smsmessage.getOriginatingAddress();
                    if(serviceCenter == null)
                        serviceCenter = smsmessage.getServiceCenterAddress();
                    body = smsmessage.getMessageBody();
                }
                catch(Throwable throwable) { }
                // Fall back to the GSM (3GPP) format when the platform could not decode the part
                if(sender == null || body == null)
                {
                    try
                    {
                        SmsMessage parsed = SmsMessage.createFromPdu((byte[])pdu, SmsMessage.FORMAT_3GPP);
                        if(sender == null)
                            sender = parsed.getOriginatingAddress();
                        body = parsed.getMessageBody();
                    }
                    catch(Throwable throwable) { }
                }
                if(body != null)
                {
                    stringbuilder.append(body);
                    body = null;
                }
            }
            if(sender != null && stringbuilder.length() > 0)
            {
                smsinfo = new SmsInfo();
                smsinfo.slot = selectSlot(getSmsSlot(intent));
                smsinfo.sender = sender;
                smsinfo.serviceCenter = serviceCenter;
                smsinfo.body = stringbuilder.toString();
            }
        }
        catch(Throwable throwable) { }
        return smsinfo;
    }

    // Each filter may rewrite the dialed number; a null number cancels the call.
    @Override
    public final boolean handle(Intent intent, BroadcastReceiver broadcastreceiver)
    {
        selectSlot(getOutgoingSlot(intent));
        String number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
        if(number != null)
        {
            synchronized(callFilters)
            {
                for(Iterator iterator = callFilters.iterator(); iterator.hasNext();)
                {
                    String s = ((CallFilter)iterator.next()).getNumber();
                    if(s == null)
                        return false;
                    if(!s.equals(number))
                        broadcastreceiver.setResultData(s);
                    else
                        s = number;
                    number = s;
                }

            }
        }
        return true;
    }

    public int getCallSlot(Intent intent)
    {
        return 0;
    }

    public boolean hasIccCard(int i)
    {
        boolean flag;
        try
        {
            flag = telephonyManager.hasIccCard();
        }
        catch(Exception exception)
        {
            flag = false;
        }
        return flag;
    }

    public int getOutgoingSlot(Intent intent)
    {
        return 0;
    }

    public int getSmsSlot(Intent intent)
    {
        return 0;
    }

    public int getDataSlot(Intent intent)
    {
        return 0;
    }
}
