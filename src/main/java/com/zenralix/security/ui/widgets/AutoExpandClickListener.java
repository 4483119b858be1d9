package com.zenralix.security.ui.widgets;

import android.view.View;

/**
 * A click on a row's expand trigger toggles its expand view while the row auto-expands.
 */
final class AutoExpandClickListener implements View.OnClickListener {

	final ListItemEx item;

	AutoExpandClickListener(ListItemEx item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if (item.views.autoExpand)
			item.toggleExpandView();
	}
}
