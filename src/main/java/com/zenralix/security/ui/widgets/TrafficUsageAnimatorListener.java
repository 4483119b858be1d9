package com.zenralix.security.ui.widgets;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Listens to the gauge's percent animation; nothing follows its end.
 */
final class TrafficUsageAnimatorListener extends AnimatorListenerAdapter {

	final FloatTrafficUsageView view;
	final ObjectAnimator animator;

	TrafficUsageAnimatorListener(FloatTrafficUsageView view, ObjectAnimator animator) {
		this.view = view;
		this.animator = animator;
	}
}
