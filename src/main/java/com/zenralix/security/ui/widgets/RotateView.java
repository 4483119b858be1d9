/*
 * A view that spins about its own centre with a linear view animation. It starts a 1.5 s endless
 * turn when attached to a window and clears the animation when detached. The two startAnimation
 * variants build the same rotation and differ only in repeat count and duration.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class RotateView extends View {

	public RotateView(Context context) {
		super(context);
	}

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Starting on attach means the view spins whenever it is shown, and clearing on detach
		// ends the animation with the window.
		startAnimation();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		clearAnimation();
	}

	public void startAnimation() {
		// Drops any running rotation before setting the new one.
		clearAnimation();
		// Pivot 0.5 relative to self on both axes is the view's centre.
		RotateAnimation rotateAnim = new RotateAnimation(0.f, 360.f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setInterpolator(getContext(), android.R.anim.linear_interpolator);
		rotateAnim.setRepeatCount(Animation.INFINITE);
		rotateAnim.setDuration(1500);
		startAnimation(rotateAnim);
	}

	public void startAnimation(int repeat, int duration) {
		clearAnimation();
		RotateAnimation rotateAnim = new RotateAnimation(0.f, 360.f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setInterpolator(getContext(), android.R.anim.linear_interpolator);
		// The repeat count is the number of runs after the first; Animation.INFINITE loops until
		// cleared.
		rotateAnim.setRepeatCount(repeat);
		rotateAnim.setDuration(duration);
		startAnimation(rotateAnim);
	}

	public void stopAnimation() {
		clearAnimation();
	}

}
