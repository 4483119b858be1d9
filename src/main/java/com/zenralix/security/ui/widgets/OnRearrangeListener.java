package com.zenralix.security.ui.widgets;

/**
 * Told when a dragged cell of a DraggableGridView is dropped into another cell and the children
 * are reordered.
 */
public interface OnRearrangeListener {
	void onRearrange(DraggableGridView view, int oldIndex, int newIndex);
}
