package com.zenralix.security.ui.widgets;

import Reflection.android.widget.RelativeLayout$LayoutParams;

import android.widget.RelativeLayout;

/**
 * The place RelativeLayout worked out for a child while measuring. SlideUpPaneLayout lays its
 * children out itself, and RelativeLayout keeps these bounds only in hidden params fields.
 */
final class ChildLayoutBounds
{
	final SlideUpPaneLayout layout;
	private final RelativeLayout.LayoutParams lp;

	ChildLayoutBounds(SlideUpPaneLayout layout, RelativeLayout.LayoutParams lp)
	{
		this.layout = layout;
		this.lp = lp;
	}

	int getLeft()
	{
		return (Integer) RelativeLayout$LayoutParams.mLeft.get(lp);
	}

	int getTop()
	{
		return (Integer) RelativeLayout$LayoutParams.mTop.get(lp);
	}

	int getRight()
	{
		return (Integer) RelativeLayout$LayoutParams.mRight.get(lp);
	}

	int getBottom()
	{
		return (Integer) RelativeLayout$LayoutParams.mBottom.get(lp);
	}
}
