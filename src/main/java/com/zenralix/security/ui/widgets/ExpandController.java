/*
 * Slides a list row's expand view open or shut by moving its bottom margin between minus its own
 * height and zero. The owning row calls setExpanded, animateExpanded or toggle, and the expanded
 * flag records the last state asked for. That flag changes at once, even while a slide is still
 * running.
 */
package com.zenralix.security.ui.widgets;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Shows and hides a row's expand view by sliding its bottom margin, as ExpandablePanel does.
 */
final class ExpandController {

	private final View view;
	private boolean expanded;

	ExpandController(View view, ListView listView) {
		this.view = view;
	}

	void setExpanded(boolean show, boolean animate) {
		expanded = show;
		view.clearAnimation();
		// A view that has never been laid out measures 0, so it is measured unbounded to find its
		// full content height. For example, 120 px gives a hidden margin of -120.
		if (view.getMeasuredHeight() == 0) {
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		}
		int hidden = -view.getMeasuredHeight();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		// When animated, the view stays VISIBLE during a hiding slide. A CollapseAnimationListener
		// is attached only to that hiding slide, to act at its end.
		if (animate) {
			view.setVisibility(View.VISIBLE);
			MarginSlideAnimation slide = show ? new MarginSlideAnimation(view, hidden, 0)
					: new MarginSlideAnimation(view, 0, hidden);
			slide.setInterpolator(new DecelerateInterpolator());
			slide.setDuration(300);
			if (!show) {
				slide.setAnimationListener(new CollapseAnimationListener(null, view));
			}
			view.startAnimation(slide);
		} else {
			// Without animation, the margin and visibility are set directly. With a height of 120,
			// the margin is 0 when shown and -120 when hidden, together with GONE.
			lp.bottomMargin = show ? 0 : hidden;
			view.setLayoutParams(lp);
			view.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	void animateExpanded(boolean show) {
		setExpanded(show, true);
	}

	/**
	 * Returns the new state, because setExpanded stores show before anything else runs.
	 */
	boolean toggle() {
		animateExpanded(!expanded);
		return expanded;
	}
}
