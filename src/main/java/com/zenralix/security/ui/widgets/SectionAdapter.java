package com.zenralix.security.ui.widgets;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * Adapter of a PinnedHeaderListView: rows grouped in sections, each with a header view.
 */
public abstract class SectionAdapter extends BaseAdapter {

	public abstract View getSectionHeaderView();

	public abstract int getSectionForPosition(int position);

	public abstract int getPositionInSection(int position);

	public abstract int getSectionCount();

	public abstract int getSectionHeaderViewType();

	public abstract boolean isSectionHeader(int position);
}
