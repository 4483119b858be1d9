package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that takes a touch from its children only for a mostly vertical scroll, so
 * horizontal scrollers inside it keep their drags.
 */
public class CustomScrollView extends ScrollView {

	private final GestureDetector detector;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new ScrollDirectionDetector(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Both see every event, so the detector tracks the gesture from its down.
		boolean intercept = super.onInterceptTouchEvent(ev);
		return detector.onTouchEvent(ev) && intercept;
	}
}
