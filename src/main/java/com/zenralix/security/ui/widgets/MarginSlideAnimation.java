/*
 * Animation that moves a view's bottom margin, or its top margin when the bottom flag is off,
 * linearly from a start to an end value. Each frame sets the new margin and then requests a layout
 * so the change takes effect. When a parent view is set, it also scrolls that parent so the
 * target's lower edge plus its margin stays inside the parent's visible area.
 */
package com.zenralix.security.ui.widgets;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class MarginSlideAnimation extends Animation 
{
	private View parentView;
	private View targetView;
	private ViewGroup.MarginLayoutParams layoutParams;
	private int startMargin;
	private int endMargin;
	private boolean animatingBottom;
	
	public MarginSlideAnimation(View target, int start, int end)
	{
		this(target, start, end, (byte) 0);
	}
	
	private MarginSlideAnimation(View target, int start, int end, byte flags)
	{
		targetView = target;
		// The cast requires the target's layout params to be margin params; otherwise a
		// ClassCastException is thrown at construction.
		layoutParams = (ViewGroup.MarginLayoutParams)targetView.getLayoutParams();
		startMargin = start;
		endMargin = end;
		animatingBottom = true;
	}
	
	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) 
	{
		super.applyTransformation(interpolatedTime, t);
		if(animatingBottom)
		{
			// Linear interpolation: start 0, end 100 at interpolated time 0.25 gives 25, and the
			// int cast truncates toward zero.
			layoutParams.bottomMargin = startMargin + (int)((endMargin - startMargin) * interpolatedTime);
			if(parentView != null)
			{
				parentView.scrollBy(0, -layoutParams.bottomMargin);
				Rect childRect = new Rect();
				targetView.getGlobalVisibleRect(childRect);
				Rect parentRect = new Rect();
				parentView.getGlobalVisibleRect(parentRect);
				// How far the target's bottom edge plus its margin lies below the parent's visible
				// bottom; only a positive overshoot is scrolled back into view.
				int newTop = (childRect.top - parentRect.bottom + targetView.getMeasuredHeight() + layoutParams.bottomMargin);
				if(newTop > 0)
				{
					parentView.scrollBy(0, newTop);
				}
			}
		}
		else 
		{
			layoutParams.topMargin = startMargin + (int)((endMargin - startMargin) * interpolatedTime);
		}
		targetView.requestLayout();
	}
}
