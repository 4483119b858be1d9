package com.zenralix.security.ui.widgets;

/**
 * Holds the checked drawable state that checkable widgets merge into theirs.
 */
final class ToggleButtonEx {

	static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
}
