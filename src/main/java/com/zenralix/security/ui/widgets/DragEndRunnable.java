/*
 * Resets a DraggableGridView's last target and dragged index to -1 when a drag ends.
 */
package com.zenralix.security.ui.widgets;

final class DragEndRunnable implements Runnable {

	final DraggableGridView gridView;

	DragEndRunnable(DraggableGridView draggableGridView) {
		super();
		gridView = draggableGridView;
	}

	@Override
	public final void run() {
		gridView.lastTarget = -1;
		gridView.draggedIndex = -1;
	}
}
