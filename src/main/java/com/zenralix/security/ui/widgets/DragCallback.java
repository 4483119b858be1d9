package com.zenralix.security.ui.widgets;

import android.view.View;

/**
 * Tells the drag tracker which child of a SlideUpPaneLayout may move and where, and settles the
 * pane open or closed when it is let go.
 */
final class DragCallback
{
	final SlideUpPaneLayout layout;

	DragCallback(SlideUpPaneLayout layout, byte unused)
	{
		this.layout = layout;
	}

	boolean tryCaptureView(View child)
	{
		return !layout.mIsUnableToDrag && child == layout.mSlideableView;
	}

	void onViewDragStateChanged(int state)
	{
		if (state != 0)
			return;
		if (layout.mSlideOffset == 0.0F)
		{
			layout.dispatchOnPanelClosed(layout.mSlideableView);
			layout.mPreservedOpenState = false;
		}
		else
		{
			layout.dispatchOnPanelOpened(layout.mSlideableView);
			layout.mPreservedOpenState = true;
		}
	}

	void onViewPositionChanged(View child, int left, int top)
	{
		layout.onPanelDragged(top);
		layout.invalidate();
	}

	/**
	 * An upward fling, or a pane let go more than half way up without a fling, opens.
	 */
	void onViewReleased(View child, float xvel, float yvel)
	{
		boolean open = yvel < 0 || (yvel == 0 && layout.mSlideOffset > 0.5F);
		int top = open ? layout.getPaddingTop() : layout.initSlideTop;
		layout.mDragHelper.smoothSlideViewTo(child, child.getLeft(), top);
		layout.invalidate();
	}

	int clampViewPositionHorizontal(View child, int left)
	{
		return child.getLeft();
	}

	int clampViewPositionVertical(View child, int top)
	{
		return Math.min(Math.max(top, layout.getPaddingTop()), layout.initSlideTop);
	}
}
