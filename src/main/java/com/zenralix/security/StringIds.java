package com.zenralix.security;

/**
 * Integer constants only, each the generated id of a string.
 */
public final class StringIds {
    public static final int defaultTitle = R.string.app_name;
}
