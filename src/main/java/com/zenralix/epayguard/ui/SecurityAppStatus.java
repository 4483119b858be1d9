/*
 * Outcome of the companion security app check: absent, outdated protocol, or current.
 */
package com.zenralix.epayguard.ui;

public enum SecurityAppStatus
{
    NONEXIST, OLDVERSION, CURRENT;
}
