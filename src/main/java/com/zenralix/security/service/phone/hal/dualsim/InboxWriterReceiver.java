/*
 * Debug receiver, registered by SimHandler only when DebugConfig.enabled is true. For each
 * broadcast it writes the number and content extras into the SMS inbox as a new message.
 */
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
        String number = intent.getStringExtra(DebugConfig.NUMBER_EXTRA);
        String content = intent.getStringExtra(DebugConfig.CONTENT_EXTRA);
        // Stored with an empty subject, the current time and read set to false.
        Telephony.Sms.Inbox.addMessage(context.getContentResolver(), number, content, "", System.currentTimeMillis(), false);
    }

    InboxWriterReceiver(SimHandler simhandler)
    {
        handler = simhandler;
    }
}
