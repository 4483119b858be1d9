/*
 * Ends a percent animation by running an optional callback. The view field is only stored.
 */
package com.zenralix.security.ui.widgets;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Runs the caller's callback, if any, once the percent animation ends.
 */
final class PercentAnimatorListener extends AnimatorListenerAdapter {

	final PercentTextView view;
	final Runnable endCallback;

	PercentAnimatorListener(PercentTextView view, Runnable endCallback) {
		this.view = view;
		this.endCallback = endCallback;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// A null callback means the end passes with nothing run.
		if (endCallback != null)
			endCallback.run();
	}
}
