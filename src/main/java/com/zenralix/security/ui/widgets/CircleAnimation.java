/*
 * One-second animation that moves a CircleAnimView's two current percentages from their stop
 * values toward the circle percentages, redrawing the view on every frame.
 */
package com.zenralix.security.ui.widgets;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CircleAnimation extends Animation
{
	final CircleAnimView view;
	float lastProgress;

	public CircleAnimation(CircleAnimView view)
	{
		super();
		this.lastProgress = 0.0F;
		this.view = view;
		setDuration(1000L);
		setFillAfter(true);
		setFillBefore(false);
		setFillEnabled(true);
	}

	@Override
	protected final void applyTransformation(float f, Transformation transformation)
	{
		super.applyTransformation(f, transformation);
		lastProgress = f;
		// Linear blend: with stop 20, target 80 and f 0.5, the current value becomes 20 + 60 * 0.5
		// = 50.
		view.currentPercent1 = view.stopPercent1 + (view.circle1Percent - view.stopPercent1) * f;
		view.currentPercent2 = view.stopPercent2 + (view.circle2Percent - view.stopPercent2) * f;
		view.postInvalidate();
		// The final percentages stay in the view's fields after the animation is cleared from it.
		if (f >= 1.0F)
			view.clearAnimation();
	}
}
