package com.zenralix.security.ui.widgets;

import android.view.LayoutInflater;

import com.zenralix.security.R;

/**
 * Shown by the list when its adapter is empty: an icon over a text.
 */
final class EmptyScreenView extends ItemViewHolder {

	EmptyScreenView(AbsListViewContainer container, LayoutInflater inflater) {
		super(container, inflater, R.layout.list_empty_screen, R.id.empty_icon, R.id.empty_text);
	}
}
