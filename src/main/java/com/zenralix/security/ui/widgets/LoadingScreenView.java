package com.zenralix.security.ui.widgets;

import android.view.LayoutInflater;

import com.zenralix.security.R;

/**
 * Shown over the list while it loads: a spinning icon over a text.
 */
final class LoadingScreenView extends ItemViewHolder {

	LoadingScreenView(AbsListViewContainer container, LayoutInflater inflater) {
		super(container, inflater, R.layout.list_loading_screen, R.id.loading_icon, R.id.loading_text);
	}
}
