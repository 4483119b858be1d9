package com.zenralix.security;

/**
 * Integer constants only. The values are literals, so renumbering elsewhere does not update them.
 */
public final class LayoutIds {
    public static final int attrEnd = 2130968581;
    public static final int attrStart = 2130968580;
}
