/*
 * Gives view ids short camel-case names, each read from its R.id field so it follows the generated
 * R class. The constants are plain ints, so two names can share one value.
 */
package com.zenralix.security;

/**
 * Integer constants only, each the generated id of a view.
 */
public final class ViewIds {
    public static final int backButton = R.id.back_button;
    public static final int bottomBar = R.id.bottom_bar;
    public static final int bottomBarActions = R.id.bottom_bar_actions;
    public static final int bottomBarContent = R.id.bottom_bar_content;
    public static final int bottomBarDivider = R.id.bottom_bar_divider;
    public static final int bottomBarToggle = R.id.bottom_bar_toggle;
    public static final int bottomLine = R.id.bottom_line;
    public static final int buttonContainer = R.id.button_container;
    public static final int checkWidget = R.id.check_widget;
    public static final int contentContainer = R.id.content_container;
    public static final int endHour = R.id.end_hour;
    public static final int endMinute = R.id.end_minute;
    public static final int headerBar = R.id.header_bar;
    public static final int headerHint = R.id.header_hint;
    public static final int headerIconContainer = R.id.header_icon_container;
    public static final int headerMessage = R.id.header_message;
    public static final int headerTextContainer = R.id.header_text_container;
    public static final int indicator = R.id.indicator;
    public static final int leftPadding = R.id.left_padding;
    public static final int listImage = R.id.list_image;
    /**
     * listItemText and text1 both read R.id.text1, so they are equal and find the same view. They
     * can't tell two views apart, and pointing one at a different id leaves the other unchanged.
     */
    public static final int listItemText = R.id.text1;
    public static final int normalButton = R.id.normal_button;
    public static final int progress = R.id.progress;
    public static final int rightPadding = R.id.right_padding;
    public static final int startHour = R.id.start_hour;
    public static final int startMinute = R.id.start_minute;
    public static final int switchButton = R.id.switch_button;
    /**
     * Same value as listItemText.
     */
    public static final int text1 = R.id.text1;
    public static final int text2 = R.id.text2;
    public static final int text3 = R.id.text3;
    public static final int text4 = R.id.text4;
    public static final int titleBar = R.id.title_bar;
    public static final int titleText = R.id.title_text;
    public static final int toggleButton = R.id.toggle_button;
    public static final int topLine = R.id.top_line;
}
