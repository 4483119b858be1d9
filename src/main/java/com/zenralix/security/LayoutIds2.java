package com.zenralix.security;

/**
 * Integer constants only, each the generated id of a layout.
 */
public final class LayoutIds2 {
    public static final int selectDialog = R.layout.widget_select_dialog;
    public static final int selectDialogItem = R.layout.widget_select_dialog_item;
    public static final int selectDialogMultiChoice = R.layout.widget_select_dialog_multichoice;
    public static final int selectDialogSingleChoice = R.layout.widget_select_dialog_singlechoice;
}
