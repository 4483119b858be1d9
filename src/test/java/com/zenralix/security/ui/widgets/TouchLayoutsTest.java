/*
 * Robolectric tests that feed hand-built touches and measure specs to four custom widgets and
 * check what each reports: which drags the pager and the scroll view intercept, how wide the
 * weighted layout measures, and whether the image view's checked state reaches its drawable state.
 */
package com.zenralix.security.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchLayoutsTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static MotionEvent touch(long time, int action, float x, float y) {
		// Down time and event time are both set to the given time, and meta state is 0.
		return MotionEvent.obtain(time, time, action, x, y, 0);
	}

	@Test
	public void pagerTakesHorizontalDragsAndScrollViewOnlyVerticalOnes() {
		ScrollFriendlyViewPager pager = new ScrollFriendlyViewPager(activity);
		assertFalse(pager.onInterceptTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 100, 100)));
		assertFalse(pager.onInterceptTouchEvent(touch(0, MotionEvent.ACTION_MOVE, 100, 140)));
		assertFalse(pager.onInterceptTouchEvent(touch(0, MotionEvent.ACTION_MOVE, 110, 140)));
		// The pager is expected to take a move only once it has gone 20 pixels sideways; the two
		// earlier moves, 0 and 10 pixels sideways, are passed on.
		assertTrue(pager.onInterceptTouchEvent(touch(0, MotionEvent.ACTION_MOVE, 120, 140)));

		CustomScrollView scroll = new CustomScrollView(activity, null);
		View content = new View(activity);
		// Content at least 3000 pixels tall gives the scroll view room to scroll, and idling the
		// main looper lets layout run before any touch.
		content.setMinimumHeight(3000);
		scroll.addView(content);
		activity.setContentView(scroll);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(scroll.onInterceptTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 100, 300)));
		// This drag is mostly sideways (80 across, 60 up), so the scroll view must not take it.
		assertFalse(scroll.onInterceptTouchEvent(touch(0, MotionEvent.ACTION_MOVE, 180, 240)));
		assertFalse(scroll.onInterceptTouchEvent(touch(0, MotionEvent.ACTION_UP, 180, 240)));
		assertFalse(scroll.onInterceptTouchEvent(touch(5000, MotionEvent.ACTION_DOWN, 100, 300)));
		// Here a new, mostly upward drag (10 across, 100 up) is expected to be taken.
		assertTrue(scroll.onInterceptTouchEvent(touch(5000, MotionEvent.ACTION_MOVE, 110, 200)));
	}

	@Test
	public void weightedLayoutWidensInPortraitAndImageViewChecks() {
		WeightedLinearLayout layout = new WeightedLinearLayout(activity);
		layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
		// An AT_MOST width is expected to measure to the full display width, above its 100-pixel
		// limit.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, layout.getMeasuredWidth());
		layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
		assertEquals(100, layout.getMeasuredWidth());

		CheckableImageView image = new CheckableImageView(activity);
		image.setChecked(true);
		assertTrue(image.isChecked());
		assertTrue(Arrays.stream(image.getDrawableState()).anyMatch(s -> s == android.R.attr.state_checked));
		image.setChecked(false);
		assertFalse(Arrays.stream(image.getDrawableState()).anyMatch(s -> s == android.R.attr.state_checked));
	}
}
