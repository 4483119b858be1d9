package com.zenralix.security.ui.widgets;

import android.view.View;

/**
 * API 17 on: the child's layer takes the new dim paint and redraws itself.
 */
class PanelLayoutImplJellyBeanMr1 implements PanelLayoutImpl
{
	@Override
	public void invalidateChildRegion(SlideUpPaneLayout parent, View child)
	{
		child.setLayerPaint(((SlideUpPaneLayout.LayoutParams) child.getLayoutParams()).dimPaint);
	}
}
