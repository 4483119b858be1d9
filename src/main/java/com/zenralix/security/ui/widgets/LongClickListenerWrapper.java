package com.zenralix.security.ui.widgets;

import android.view.View;

/**
 * Passes a long click inside the row on to the caller's listener with the row as the view.
 */
final class LongClickListenerWrapper implements View.OnLongClickListener {

	final GenericListItem item;
	final View.OnLongClickListener listener;

	LongClickListenerWrapper(GenericListItem item, View.OnLongClickListener listener) {
		this.item = item;
		this.listener = listener;
	}

	@Override
	public final boolean onLongClick(View v) {
		return listener.onLongClick(item);
	}
}
