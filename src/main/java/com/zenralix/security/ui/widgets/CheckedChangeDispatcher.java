/*
 * Adapts CompoundButton's callback to ButtonCheckedChangeListener, passing the row instead of the
 * button, so the listener learns which GenericListItem changed.
 */
package com.zenralix.security.ui.widgets;

import android.widget.CompoundButton;

/**
 * One dispatcher serves a row's toggle button and switch.
 */
final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

	final GenericListItem item;
	final ButtonCheckedChangeListener listener;

	CheckedChangeDispatcher(GenericListItem item, ButtonCheckedChangeListener listener) {
		this.item = item;
		this.listener = listener;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// buttonView is dropped, so the listener cannot tell the toggle from the switch.
		listener.onCheckedChanged(item, isChecked);
	}
}
