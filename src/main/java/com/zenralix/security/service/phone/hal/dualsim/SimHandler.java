/*
 * Base dual-SIM handler: it owns the filter lists, the SMS, WAP push and call-state receivers and
 * the call-state listener, and it assumes a single SIM. Subclasses override the slot count, the
 * card check and the per-intent slot lookups, then call register from their constructors.
 * Receivers and listeners call back into it: selectSlot refreshes which slots hold a card,
 * parseSms turns an SMS broadcast into an SmsInfo, and handle runs the call filters over an
 * outgoing number. The smsFilters and callFilters lists are shared with every receiver and
 * listener that it creates.
 */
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
    /**
     * A null action list tells registerReceiver to skip that receiver.
     */
    protected static final String NO_FILTER[] = null;
    protected Context context;
    protected TelephonyManager telephonyManager;
    protected PhoneStateListener phoneListener;
    protected BroadcastReceiver smsReceiver;
    protected BroadcastReceiver wapPushReceiver;
    protected BroadcastReceiver callStateReceiver;
    /**
     * Card presence per slot, refreshed by selectSlot; it has room for two slots only.
     */
    protected boolean slotReady[];
    /**
     * Filters read by the SMS and WAP push receivers.
     */
    protected ArrayList smsFilters;
    /**
     * Filters read by handle, the call-state listeners and the call-state receiver.
     */
    protected ArrayList callFilters;
    private BroadcastReceiver inboxReceiver;

    SimHandler(Context context)
    {
        // The receivers and listener are built here but registered only when a subclass calls
        // register.
        slotReady = new boolean[2];
        phoneListener = new CallStateListener(this);
        smsReceiver = new SmsReceiver(this);
        wapPushReceiver = new WapPushReceiver(this);
        callStateReceiver = new CallStateReceiver(this);
        inboxReceiver = new InboxWriterReceiver(this);
        this.context = context;
        // The "phone" name is the telephony service, so this is the device's TelephonyManager.
        telephonyManager = (TelephonyManager)context.getSystemService("phone");
        callFilters = new ArrayList();
        smsFilters = new ArrayList();
    }

    // Called once the handler is built: registers the receivers for the given actions (none for a
    // null array) and listens for call states with the base listener and the handler's own one.
    final void register(String sms[], String wap[], String calls[], PhoneStateListener extra)
    {
        registerReceiver(smsReceiver, sms, null);
        // The MIME type limits the WAP push receiver to MMS notifications.
        registerReceiver(wapPushReceiver, wap, "application/vnd.wap.mms-message");
        registerReceiver(callStateReceiver, calls, null);
        if(DebugConfig.enabled)
            registerReceiver(inboxReceiver, new String[] { DebugConfig.ACTION }, null);
        // The base listener is always attached, even when no call-state receiver was registered.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        if(extra != null)
            telephonyManager.listen(extra, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void registerReceiver(BroadcastReceiver receiver, String actions[], String type)
    {
        // A null action list means this receiver is not wanted, so it is never registered.
        if(actions == null)
            return;
        IntentFilter filter = new IntentFilter();
        for(int i = 0; i < actions.length; i++)
            filter.addAction(actions[i]);
        try
        {
            // A malformed type is ignored, and the filter is then registered without a data type.
            if(type != null)
                filter.addDataType(type);
        }
        catch(IntentFilter.MalformedMimeTypeException exception) { }
        context.registerReceiver(receiver, filter);
    }

    protected static boolean checkServiceInterface(String service, String descriptor)
    {
        try
        {
            // A missing service or a failed lookup throws, and the catch returns false.
            return descriptor.equals(((IBinder)ServiceManager.checkService.invoke(service)).getInterfaceDescriptor());
        }
        catch(Exception exception)
        {
            return false;
        }
    }

    public int getSlotCount()
    {
        // Default for a single-SIM device; subclasses that report 2 use both entries of slotReady.
        return 1;
    }

    // Refreshes SIM presence; returns the requested slot if it has a card, else the first slot that has one.
    protected int selectSlot(int slot)
    {
        int selected = 0;
        // Every slot's card state is re-read on each call, not cached.
        for(int i = 0; i < getSlotCount(); i++)
            slotReady[i] = hasIccCard(i);

        // Example with two slots: requesting slot 1 when only slot 0 has a card returns 0. An
        // out-of-range request such as 5 skips the search and returns 0.
        if(slot >= 0 && slot < getSlotCount())
        {
            if(slotReady[slot])
            {
                selected = slot;
            } else
            {
                for(int i = 0; i < getSlotCount(); i++)
                {
                    if(slotReady[i])
                        return i;
                }

            }
        }
        // Also 0 when no slot has a card.
        return selected;
    }

    public final SmsInfo parseSms(Intent intent)
    {
        SmsInfo smsinfo = null;
        // A missing extras bundle or pdus entry throws below, and the outer catch returns null.
        if(intent == null)
            return null;
        try
        {
            Object pdus[] = (Object[])intent.getExtras().get("pdus");
            StringBuilder stringbuilder = new StringBuilder();
            String sender = null;
            String serviceCenter = null;
            String body = null;
            // Each PDU is one part of a possibly multi-part message; bodies are joined in array
            // order.
            for(int i = 0; i < pdus.length; i++)
            {
                Object pdu = pdus[i];
                try
                {
                    SmsMessage smsmessage = SmsMessage.createFromPdu((byte[])pdu);
                    // The first sender and service center found are kept for the whole message.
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
                // Clearing body stops a part that decodes no text from appending the previous part
                // again.
                if(body != null)
                {
                    stringbuilder.append(body);
                    body = null;
                }
            }
            // Example: two parts with bodies "ab" and "cd" and a known sender give body "abcd"; if
            // no sender is found, null is returned.
            if(sender != null && stringbuilder.length() > 0)
            {
                smsinfo = new SmsInfo();
                // The broadcast's slot goes through selectSlot, so a slot without a card is
                // replaced by one that has a card.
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
    public final boolean handle(Intent intent, BroadcastReceiver receiver)
    {
        // Refreshes SIM presence and selects the call's slot before the filters run; the returned
        // slot is not used here.
        selectSlot(getOutgoingSlot(intent));
        String number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
        // Without a number extra no filter runs and true is returned.
        if(number != null)
        {
            synchronized(callFilters)
            {
                for(Iterator iterator = callFilters.iterator(); iterator.hasNext();)
                {
                    String filtered = ((CallFilter)iterator.next()).getNumber();
                    if(filtered == null)
                        return false;
                    // A changed number becomes the broadcast's result data, and the next filter
                    // compares against the new value. For example, "123" rewritten to "456" and
                    // then left as "456" leaves "456" as the result.
                    if(!filtered.equals(number))
                        receiver.setResultData(filtered);
                    else
                        filtered = number;
                    number = filtered;
                }

            }
        }
        return true;
    }

    public int getCallSlot(Intent intent)
    {
        // Single-SIM defaults: every call, outgoing call, SMS and data event maps to slot 0.
        return 0;
    }

    public boolean hasIccCard(int slot)
    {
        boolean hasIcc;
        try
        {
            // Same answer for every slot, since the base class sees only one SIM; any failure
            // counts as no card.
            hasIcc = telephonyManager.hasIccCard();
        }
        catch(Exception exception)
        {
            hasIcc = false;
        }
        return hasIcc;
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
