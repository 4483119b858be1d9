package com.zenralix.security.ui.widgets;

import android.view.View;

/**
 * Passes a click inside the row on to the caller's listener with the row as the view.
 */
final class ContentClickWrapper implements View.OnClickListener {

	final ListItemEx item;
	final View.OnClickListener listener;

	ContentClickWrapper(ListItemEx item, View.OnClickListener listener) {
		this.item = item;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		listener.onClick(item);
	}
}
