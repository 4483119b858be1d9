package com.zenralix.security.ui.widgets;

/**
 * Hears a change of a GenericListItem's toggle button or switch, with the row and the new state.
 */
public interface ButtonCheckedChangeListener {
	void onCheckedChanged(GenericListItem item, boolean isChecked);
}
