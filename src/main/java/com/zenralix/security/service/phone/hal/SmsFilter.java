package com.zenralix.security.service.phone.hal;

public interface SmsFilter
{

    public abstract boolean shouldContinue();

    public abstract boolean shouldContinueCheck();
}
