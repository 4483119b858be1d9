/*
 * Forwards a check change to the caller's listener with the original CompoundButton, not the row,
 * unlike the click wrappers that substitute the row.
 */
package com.zenralix.security.ui.widgets;

import android.widget.CompoundButton;

/**
 * Passes a row's check change on to the caller's listener.
 */
final class CheckedChangeWrapper implements CompoundButton.OnCheckedChangeListener {

	final ListItemEx item;
	final CompoundButton.OnCheckedChangeListener listener;

	CheckedChangeWrapper(ListItemEx item, CompoundButton.OnCheckedChangeListener listener) {
		this.item = item;
		this.listener = listener;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		listener.onCheckedChanged(buttonView, isChecked);
	}
}
