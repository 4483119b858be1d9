package com.zenralix.security.ui.widgets;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Forgets the score's animator once it ends, so a later animation need not cancel it.
 */
final class ScoreAnimatorListener extends AnimatorListenerAdapter {

	final ScoreCircleView view;

	ScoreAnimatorListener(ScoreCircleView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		view.currentAnimator = null;
	}
}
