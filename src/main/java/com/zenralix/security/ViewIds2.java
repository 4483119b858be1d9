package com.zenralix.security;

/**
 * Integer constants only, each the generated id of a view.
 */
public final class ViewIds2 {
    public static final int listItemText = R.id.text1;
}
