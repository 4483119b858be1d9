package com.zenralix.security.ui.widgets;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Listens to the gauge's percent animation; nothing follows its end.
 */
final class MemoryUsageAnimatorListener extends AnimatorListenerAdapter {

	final FloatMemoryUsageView view;
	final ObjectAnimator animator;

	MemoryUsageAnimatorListener(FloatMemoryUsageView view, ObjectAnimator animator) {
		this.view = view;
		this.animator = animator;
	}
}
