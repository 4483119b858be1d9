package com.zenralix.security.ui.widgets;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listens to the expand slide; the view is already visible, so nothing follows.
 */
final class ExpandAnimationListener implements Animation.AnimationListener {

	final ExpandablePanel panel;
	final View view;

	ExpandAnimationListener(ExpandablePanel panel, View view) {
		this.panel = panel;
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}
}
