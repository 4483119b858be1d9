package com.zenralix.security.service.phone.hal.dualsim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;

import com.zenralix.security.service.phone.hal.debug.DebugConfig;

final class InboxWriterReceiver extends BroadcastReceiver
{

    final SimHandler handler;

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String s = intent.getStringExtra(DebugConfig.NUMBER_EXTRA);
        String s1 = intent.getStringExtra(DebugConfig.CONTENT_EXTRA);
        Telephony.Sms.Inbox.addMessage(context.getContentResolver(), s, s1, "", System.currentTimeMillis(), false);
    }

    InboxWriterReceiver(SimHandler simhandler)
    {
        handler = simhandler;
    }
}
