/*
 * Rebuilds all of a DraggableGridView's children from its adapter whenever the data set changes,
 * then requests a new layout.
 */
package com.zenralix.security.ui.widgets;

import android.database.DataSetObserver;

final class GridDataObserver extends DataSetObserver {

	final DraggableGridView gridView;

	GridDataObserver(DraggableGridView draggableGridView) {
		super();
		gridView = draggableGridView;
	}

	@Override
	public final void onChanged() {
		gridView.removeAllViews();
		int i = 0;
		for (int count = gridView.mAdapter.getCount(); i < count; i++) {
			// No view is offered for reuse, so the adapter creates every child anew.
			gridView.addView(gridView.mAdapter.getView(i, null, gridView));
		}
		gridView.requestLayout();
	}
}
