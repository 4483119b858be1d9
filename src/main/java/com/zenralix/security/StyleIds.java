/*
 * Four style-related constants, written as literal numbers rather than read from R.
 */
package com.zenralix.security;

public final class StyleIds {
    public static final int drawableFooter = 2131427352;
    public static final int drawableItem = 2131427435;
    public static final int dialogTheme = 2131427440;
    public static final int drawableRow = 2131427347;
}
