package com.zenralix.epayguard;

/**
 * Attribute arrays read by index; entries must keep their order.
 */
public final class StyleableAttrs {
    /** Alert dialog panel backgrounds, read by AlertController at indices 0 to 8. */
    public static final int[] attrs = new int[]{android.R.attr.fullDark, android.R.attr.topDark,
            android.R.attr.centerDark, android.R.attr.bottomDark, android.R.attr.fullBright,
            android.R.attr.topBright, android.R.attr.centerBright, android.R.attr.bottomBright,
            android.R.attr.bottomMedium};
    /** Track drawable, time panel layout, time panel right margin. */
    public static final int[] TimeLineListView = R.styleable.TimeLineListView;
}
