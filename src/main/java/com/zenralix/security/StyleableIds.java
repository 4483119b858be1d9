/*
 * Seventeen int arrays of literal values, one to eleven elements long, each named after a group of
 * attributes. Callers read an element only by its position, so its index is its key.
 */
package com.zenralix.security;

public final class StyleableIds {
    /**
     * Within each array the values rise, and the position of an element is its only key.
     * Inserting, removing or reordering a value shifts the index that every reader must use.
     */
    public static final int[] attrsAndroid = new int[]{16842927, 16843125, 16843126, 16843131, 16843362, 16843436, 16843437, 16843505};
    /**
     * Apart from attrsAndroid, the arrays hold consecutive values that together form one unbroken
     * run, with no value in two arrays.
     */
    public static final int[] attrsBadge = new int[]{2130771994};
    public static final int[] attrsBanner = new int[]{2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007};
    public static final int[] attrsCustom = new int[]{2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031};
    public static final int[] attrsFrame = new int[]{2130772045, 2130772046, 2130772047, 2130772048, 2130772049};
    public static final int[] attrsIcon = new int[]{2130771972};
    public static final int[] attrsList = new int[]{2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018};
    public static final int[] attrsMenu = new int[]{2130771989, 2130771990, 2130771991, 2130771992, 2130771993};
    public static final int[] attrsProgress = new int[]{2130771995, 2130771996, 2130771997};
    public static final int[] attrsRotate = new int[]{2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985};
    public static final int[] attrsScroll = new int[]{2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038};
    public static final int[] attrsShadow = new int[]{2130771968, 2130771969, 2130771970, 2130771971};
    public static final int[] attrsSlider = new int[]{2130771986, 2130771987, 2130771988};
    public static final int[] attrsTabs = new int[]{2130772019, 2130772020, 2130772021};
    public static final int[] attrsText = new int[]{2130771973};
    public static final int[] attrsTheme = new int[]{2130771974, 2130771975};
    public static final int[] attrsWave = new int[]{2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044};
}
