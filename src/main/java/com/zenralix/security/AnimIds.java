/*
 * Two fixed int constants, fadeOut and fadeIn, in one holder.
 */
package com.zenralix.security;

public final class AnimIds {
    public static final int fadeOut = 2130968581;
    public static final int fadeIn = 2130968580;
}
