/*
 * A ViewPager that takes the touch stream from its children once a horizontal move goes more than
 * 16 px from the down point, even if the pager would not intercept yet.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollFriendlyViewPager extends ViewPager {
	private static final int minSwipeDistance = 16; // 用于判断是否滑动的阈值，单位像素

	private float mTouchX;

	public ScrollFriendlyViewPager(final Context context) {
		super(context);
	}

	public ScrollFriendlyViewPager(final Context context, final AttributeSet attr) {
		super(context, attr);
	}

	// 截获滑动事件
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		// Super runs first on every event so the pager's own drag tracking still sees the down and
		// move events.
		final boolean result = super.onInterceptTouchEvent(ev);

		final float x = ev.getX();
		// getActionMasked is not on API levels below FROYO; masking strips the pointer-index bits
		// the same way.
		final int action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? ev.getActionMasked() : (ev.getAction() & MotionEvent.ACTION_MASK);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mTouchX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				// Only horizontal distance counts. For example, a down at 100 and a move to 117
				// gives 17 > 16, so the pager intercepts.
				if (Math.abs(x - mTouchX) > minSwipeDistance)
					return true;
				return result;
		}
		return result;
	}
}
