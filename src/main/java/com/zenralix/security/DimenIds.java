package com.zenralix.security;

/**
 * Integer constants only, each the generated id of a dimension.
 */
public final class DimenIds {
    public static final int iconSize = R.dimen.header_icon_size;
}
