package com.zenralix.security.ui.widgets;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * Adapter of a PinnedHeaderListView: rows grouped in sections, each with a header view.
 */
public abstract class SectionAdapter extends BaseAdapter {

	public abstract View getSectionHeaderView();

	public abstract int getSectionForPosition();

	public abstract int getPositionInSection();

	public abstract int getSectionCount();

	public abstract int getSectionHeaderViewType();

	public abstract boolean isSectionHeader();
}
