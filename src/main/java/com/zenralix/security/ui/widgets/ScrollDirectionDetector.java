/*
 * Gesture listener whose onScroll answers whether a scroll is mainly vertical.
 */
package com.zenralix.security.ui.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollDirectionDetector extends GestureDetector.SimpleOnGestureListener {

	final CustomScrollView scrollView;

	ScrollDirectionDetector(CustomScrollView customScrollView) {
		super();
		scrollView = customScrollView;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Counts as vertical when the y distance exceeds twice the x distance: dy 10 with dx 4
		// gives true, and dy 8 with dx 4 gives false.
		return Math.abs(distanceY) > 2F * Math.abs(distanceX);
	}
}
