package com.zenralix.security.ui.widgets;

import android.view.View;

/**
 * API 16: the child's area of the layout is invalidated on the next animation frame.
 */
class PanelLayoutImplJellyBean implements PanelLayoutImpl
{
	@Override
	public void invalidateChildRegion(SlideUpPaneLayout parent, View child)
	{
		parent.postInvalidateOnAnimation(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
	}
}
