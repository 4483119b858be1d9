package com.zenralix.security.ui.widgets;

import android.view.View;

/**
 * Drops the dimming layer of a child that is no longer dimmed.
 */
final class DisableLayerRunnable implements Runnable
{
	final SlideUpPaneLayout layout;
	final View child;

	DisableLayerRunnable(SlideUpPaneLayout layout, View child)
	{
		this.layout = layout;
		this.child = child;
	}

	@Override
	public final void run()
	{
		child.setLayerType(View.LAYER_TYPE_NONE, null);
		layout.invalidateChildRegion(child);
		layout.mPostedRunnables.remove(this);
	}
}
