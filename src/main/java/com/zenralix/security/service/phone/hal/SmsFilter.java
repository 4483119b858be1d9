/*
 * Filter contract for incoming messages: shouldContinue judges one parsed SMS, shouldContinueCheck
 * a WAP push; false makes the receiver abort the broadcast.
 */
package com.zenralix.security.service.phone.hal;

public interface SmsFilter
{

    public abstract boolean shouldContinue(int slot, String sender, String serviceCenter, String body);

    public abstract boolean shouldContinueCheck();
}
