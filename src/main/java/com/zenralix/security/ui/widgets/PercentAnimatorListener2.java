package com.zenralix.security.ui.widgets;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Listens to the gauge's percent animation; nothing follows its end.
 */
final class PercentAnimatorListener2 extends AnimatorListenerAdapter {

	final FloatTrafficUsageView view;
	final ObjectAnimator animator;

	PercentAnimatorListener2(FloatTrafficUsageView view, ObjectAnimator animator) {
		this.view = view;
		this.animator = animator;
	}
}
