/*
 * A vertical panel with a content view above an expand view, which is shown or hidden either at
 * once or by a 300ms decelerating slide. Hiding gives the expand view a negative bottom margin
 * equal to its measured height, which pulls it up under the content, and then makes it GONE.
 * Showing sets that margin back to 0. setup must run before collapse or expand, because both act
 * on expandView, which is null until then.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public class ExpandablePanel extends LinearLayout {
	private View contentView = null;
	private View expandView = null;

	public ExpandablePanel(Context context) {
		super(context);
		init();
	}

	public ExpandablePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ExpandablePanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Returns at once if the view is already GONE. The animated path slides the margin from 0 to
	 * minus the measured height and passes the rest to CollapseAnimationListener. It does not
	 * measure first, so a view that was never measured slides from 0 to 0.
	 */
	private void collapseView(boolean animate, final View v) {
		if(v.getVisibility() == View.GONE) return;
		if (animate) {
			MarginSlideAnimation slideAnimation = new MarginSlideAnimation(v, 0, -v.getMeasuredHeight());
			slideAnimation.setInterpolator(new DecelerateInterpolator());
			slideAnimation.setDuration(300);
			slideAnimation.setAnimationListener(new CollapseAnimationListener(this, v));
			v.startAnimation(slideAnimation);
		} else {
			// 尚未测量时先测量，以取得高度
			if(0 == v.getMeasuredHeight()) {
				v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			}
			// The cast holds because setup adds the view with LinearLayout.LayoutParams; a 120px
			// view gets bottomMargin -120.
			LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
			layoutParams.bottomMargin = 0 - v.getMeasuredHeight();
			v.setLayoutParams(layoutParams);
			v.setVisibility(View.GONE);
		}
	}

	private void expandView(boolean animate, View v) {
		if (v.getVisibility() == View.VISIBLE) return;
		if (animate) {
			// The view is made VISIBLE first so it takes part in layout, while a margin of minus
			// its height keeps it hidden under the content. The slide then brings that margin up
			// to 0.
			v.setVisibility(View.VISIBLE);
			if(0 == v.getMeasuredHeight()) {
				v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			}
			LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
			layoutParams.bottomMargin = -v.getMeasuredHeight();
			v.setLayoutParams(layoutParams);

			MarginSlideAnimation slideAnimation = new MarginSlideAnimation(v,  layoutParams.bottomMargin, 0);
			slideAnimation.setInterpolator(new DecelerateInterpolator());
			slideAnimation.setDuration(300);
			slideAnimation.setAnimationListener(new ExpandAnimationListener(this, v));
			v.startAnimation(slideAnimation);
		} else {
			if(0 == v.getMeasuredHeight()) {
				v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			}
			LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
			layoutParams.bottomMargin = 0;
			v.setLayoutParams(layoutParams);
			v.setVisibility(View.VISIBLE);
		}
	}

	private void init() {
		setOrientation(VERTICAL);
	}
	
	/**
	 * collapse the expand view.
	 * @param anim - animation while collapsing
	 */
	public void collapse(boolean anim) {
		collapseView(anim, expandView);
	}

	/**
	 * expand the expand view.
	 * @param anim - animation while expanding
	 */
	public void expand(boolean anim) {
		expandView(anim, expandView);
	}
	
	public View getContentView() {
		return contentView;
	}
	
	public View getExpandView() {
		return expandView;
	}

	/**
	 * Sets the content view and the expand view, collapsed at first.
	 * @param content - the view to display when the panel is closed
	 * @param expand - the view to display when panel is expanded
	 */
	public void setup(View content, View expand) {
		contentView = content;
		expandView = expand;
		
		this.removeAllViews();
		this.addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.addView(expandView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		collapseView(false, expandView);
	}
}
