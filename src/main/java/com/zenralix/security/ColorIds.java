/*
 * Three fixed int constants, named as color ids, in one holder.
 */
package com.zenralix.security;

public final class ColorIds {
    public static final int scoreGreen = 2131296306;
    public static final int scoreOrange = 2131296303;
    public static final int viewBody = 2131296371;
}
