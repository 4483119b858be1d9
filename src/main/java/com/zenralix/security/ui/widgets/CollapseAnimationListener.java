package com.zenralix.security.ui.widgets;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the collapsed view once it has slid out, so a later expand finds it GONE.
 */
final class CollapseAnimationListener implements Animation.AnimationListener {

	final ExpandablePanel panel;
	final View view;

	CollapseAnimationListener(ExpandablePanel panel, View view) {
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
		view.setVisibility(View.GONE);
	}
}
