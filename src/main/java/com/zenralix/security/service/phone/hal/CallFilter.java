/*
 * Callback contract for call filters: getNumber supplies the number to dial and shouldContinue
 * says whether later filters run.
 */
package com.zenralix.security.service.phone.hal;

public interface CallFilter
{

    public abstract String getNumber();

    public abstract boolean shouldContinue();
}
