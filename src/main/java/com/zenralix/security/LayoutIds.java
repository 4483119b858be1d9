/*
 * Gives layout resources short camel-case names. Each value is read straight from its R.layout
 * field, so it follows the generated R class and not a literal. A constant can be renamed here
 * without touching the layout file it points to.
 */
package com.zenralix.security;

/**
 * Integer constants only, each the generated id of a layout.
 */
public final class LayoutIds {
    public static final int actionBarActivity = R.layout.security_actionbar_activity;
    public static final int bottomBar = R.layout.security_bottom_bar;
    public static final int entryItem = R.layout.entry_item;
    public static final int entryToggleItem = R.layout.entry_toggle_item;
    public static final int genericListItem = R.layout.generic_list_item;
    public static final int selectDialog = R.layout.widget_select_dialog;
    public static final int selectDialogItem = R.layout.widget_select_dialog_item;
    public static final int selectDialogMultiChoice = R.layout.widget_select_dialog_multichoice;
    public static final int selectDialogSingleChoice = R.layout.widget_select_dialog_singlechoice;
    public static final int timePeriodEditor = R.layout.time_period_editor;
}
