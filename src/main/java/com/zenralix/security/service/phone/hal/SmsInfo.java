/*
 * Plain holder for one parsed incoming SMS, filled by SimHandler.parseSms with the chosen slot and
 * the joined body.
 */
package com.zenralix.security.service.phone.hal;

public final class SmsInfo
{
    public int slot;
    public String sender;
    public String body;
    public String serviceCenter;
}
