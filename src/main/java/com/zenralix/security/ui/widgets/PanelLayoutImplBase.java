package com.zenralix.security.ui.widgets;

import android.view.View;

/**
 * Before API 16: the child's area of the layout is invalidated.
 */
class PanelLayoutImplBase implements PanelLayoutImpl
{
	@Override
	public void invalidateChildRegion(SlideUpPaneLayout parent, View child)
	{
		parent.postInvalidate(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
	}
}
