/*
 * When run while the grid is still pressed on a child, makes that child the dragged item, animates
 * it and switches the grid to the dragging state.
 */
package com.zenralix.security.ui.widgets;

final class LongPressRunnable implements Runnable {

	final DraggableGridView gridView;

	LongPressRunnable(DraggableGridView draggableGridView) {
		super();
		gridView = draggableGridView;
	}

	@Override
	public final void run() {
		// touch state 1: pressed, 3: dragging
		if (gridView.touchState == 1) {
			int clickedIndex = gridView.clickedIndex;
			// -1 means no child is under the press, so no drag starts.
			if (clickedIndex != -1) {
				gridView.draggedIndex = clickedIndex;
				gridView.setChildState(clickedIndex, false);
				gridView.animateDragged();
				gridView.touchState = 3;
			}
		}
	}
}
