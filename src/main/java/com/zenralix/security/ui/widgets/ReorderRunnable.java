/*
 * Applies a finished drag: reorders the grid's children, reports the move from the dragged index
 * to the last target, then clears both indexes.
 */
package com.zenralix.security.ui.widgets;

final class ReorderRunnable implements Runnable {

	final DraggableGridView gridView;

	ReorderRunnable(DraggableGridView draggableGridView) {
		super();
		gridView = draggableGridView;
	}

	@Override
	public final void run() {
		gridView.reorderChildren();
		if (gridView.onRearrangeListener != null) {
			gridView.onRearrangeListener.onRearrange(gridView, gridView.draggedIndex, gridView.lastTarget);
		}
		// Reset after the callback, so the listener still sees both indexes.
		gridView.lastTarget = -1;
		gridView.draggedIndex = -1;
	}
}
