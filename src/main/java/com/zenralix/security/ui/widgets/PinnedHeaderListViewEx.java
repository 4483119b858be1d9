/*
 * Wraps a PinnedHeaderListView and tracks at most one expanded row, by section and position, while
 * expand mode is on. setItemExpanded collapses the row recorded as expanded and expands the
 * requested one among the visible ListItemEx children. isItemExpanded lets rebinding rows restore
 * that state, and clearExpandState drops it and refreshes the adapter.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.zenralix.security.ui.widgets.model.SectionPosition;

public class PinnedHeaderListViewEx extends AbsListViewContainer {

	private boolean mExpandMode = false;

	/**
	 * Null means nothing is recorded; a false second marks a row that was just collapsed.
	 */
	private Pair<SectionPosition, Boolean> expandState;

	public PinnedHeaderListViewEx(Context context) {
		super(context);
	}

	public PinnedHeaderListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void clearExpandState() {
		if (mExpandMode && expandState != null && getListView() != null) {
			expandState = null;
			// Notifying the adapter makes the rows rebind and read isItemExpanded, which now
			// returns false.
			ListAdapter adapter = ((PinnedHeaderListView) getListView()).getAdapter();
			if (adapter != null && adapter instanceof BaseAdapter)
				((BaseAdapter) adapter).notifyDataSetChanged();
		}
	}

	@Override
	protected PinnedHeaderListView inflateInnerView(LayoutInflater inflater) {
		// The inner list is built in code; the inflater is not used.
		PinnedHeaderListView innerView = new PinnedHeaderListView(mContext);
		innerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		innerView.setVerticalFadingEdgeEnabled(false);
		return innerView;
	}

	public boolean isItemExpanded(int section, int position) {
		if (mExpandMode && expandState != null)
			if (expandState.first.section == section && expandState.first.position == position)
				return expandState.second;
		return false;
	}

	/**
	 * Assumes the inner view is the PinnedHeaderListView built by inflateInnerView.
	 */
	public void setAdapter(ListAdapter adapter) {
		((PinnedHeaderListView) getListView()).setAdapter(adapter);
	}

	public void setExpandMode(boolean expandMode) {
		mExpandMode = expandMode;
	}

	public void setItemExpanded(int section, int position) {
		if (mExpandMode && getListView() != null) {
			SectionPosition sectionPosition = new SectionPosition(section, position);
			SectionPosition lastExpanded = null;
			// Only a row that is currently expanded gets collapsed. If it is the requested row,
			// the continue below skips re-expanding it, so a second call on the same row collapses
			// it.
			if (expandState != null && expandState.second)
				lastExpanded = expandState.first;
			expandState = null;
			// Only on-screen children are examined. If the requested row is off screen, nothing is
			// marked expanded, and rows bound later read the cleared state.
			for (int i = 0; i < getListView().getChildCount(); i++) {
				View child = getListView().getChildAt(i);
				if (child instanceof ListItemEx) {
					SectionPosition childSectionPosition = ((PinnedHeaderListView) getListView()).getSectionPositionForView(child);
					if (lastExpanded != null && childSectionPosition.equals(lastExpanded)) {
						((ListItemEx) child).showExpandView(false);
						if (expandState == null)
							expandState = new Pair<SectionPosition, Boolean>(childSectionPosition, false);
						continue;
					}
					if (childSectionPosition.equals(sectionPosition)) {
						((ListItemEx) child).showExpandView(true);
						expandState = new Pair<SectionPosition, Boolean>(childSectionPosition, true);
					}
				}
			}

		}
	}

}
