package com.zenralix.security;

/**
 * Integer constants only. The values are literals and do not follow changes made elsewhere.
 */
public final class ViewIds {
    public static final int viewTitle = 2131296306;
    public static final int viewIcon = 2131296303;
    public static final int viewBody = 2131296371;
}
