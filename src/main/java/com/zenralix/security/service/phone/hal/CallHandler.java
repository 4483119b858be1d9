/*
 * Contract for outgoing call broadcasts; returning false makes OutgoingCallReceiver clear the
 * broadcast's result data.
 */
package com.zenralix.security.service.phone.hal;

import android.content.BroadcastReceiver;
import android.content.Intent;

public interface CallHandler
{

    public abstract boolean handle(Intent intent, BroadcastReceiver receiver);
}
