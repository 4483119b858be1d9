package com.zenralix.security;

/**
 * Integer constants only, each the generated id of a drawable.
 */
public final class DrawableIds {
    public static final int buttonGray = R.drawable.button_gray;
    public static final int buttonGreen = R.drawable.button_green;
    public static final int buttonRed = R.drawable.button_red;
    public static final int listDivider = R.drawable.list_divider;
    public static final int listItemBackground = R.drawable.list_item_background;
    public static final int topShadow = R.drawable.top_shadow;
}
