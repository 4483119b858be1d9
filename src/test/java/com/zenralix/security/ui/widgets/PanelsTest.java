/*
 * Robolectric tests for two sliding panels: a panel whose extra view expands and collapses with an
 * animation, and a layout whose upper pane slides between a closed top of 300 and an open top of
 * 0. The pane tests open and close by direct calls, by drags of chosen speed, and by a tap. They
 * check that the lower view is dimmed while the pane is open. They also check that the open state
 * survives saving, a round trip through a Parcel, and restoring into a new layout. The settle
 * helper steps the drag helper by hand, because no screen frames arrive on their own.
 */
package com.zenralix.security.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void expandablePanelSlidesItsExpandViewInAndOut() {
		ExpandablePanel panel = new ExpandablePanel(activity);
		TextView content = new TextView(activity);
		TextView more = new TextView(activity);
		more.setText("More");
		// The first view is the content that always shows; the second is the part that expands and
		// collapses.
		panel.setup(content, more);
		activity.setContentView(panel);
		idle(0);
		assertEquals(View.GONE, more.getVisibility());
		panel.expand(true);
		// expand(true) attaches its animation at once, before any time passes.
		assertNotNull(more.getAnimation());
		idle(400);
		assertEquals(View.VISIBLE, more.getVisibility());
		// The extra view slides by its bottom margin: 0 when expanded, minus its measured height
		// when collapsed.
		assertEquals(0, ((LinearLayout.LayoutParams) more.getLayoutParams()).bottomMargin);
		panel.collapse(true);
		idle(400);
		assertEquals(View.GONE, more.getVisibility());
		assertEquals(-more.getMeasuredHeight(), ((LinearLayout.LayoutParams) more.getLayoutParams()).bottomMargin);
	}

	private SlideUpPaneLayout paneLayout(View lower, View pane) {
		SlideUpPaneLayout layout = new SlideUpPaneLayout(activity);
		// Views without an id are skipped by saveHierarchyState, so the layout needs one for its
		// state to be kept and restored.
		layout.setId(7);
		layout.addView(lower);
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
		// A top margin of 300 is the closed position of the pane; when open its top is 0.
		lp.topMargin = 300;
		layout.addView(pane, lp);
		return layout;
	}

	/** Lets the pane's settle run its course, with the frames the screen would draw. */
	private static void settle(SlideUpPaneLayout layout) {
		idle(1000);
		// A non-zero drag state means a settle is still running, and each computeScroll call
		// advances it by one step.
		while (layout.mDragHelper.getViewDragState() != 0)
			layout.computeScroll();
		idle(100);
	}

	private static void drag(View v, int fromY, int toY, long stepMs) {
		// stepMs sets the speed: the same distance spread over four moves is fast at 16 ms and
		// slow at 300 ms.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0);
		v.dispatchTouchEvent(down);
		for (int i = 1; i <= 4; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(0, i * stepMs, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 5 * stepMs, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** The saved states after a trip through a Parcel, as the system keeps them. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	static SparseArray<Parcelable> parcelled(SparseArray<Parcelable> state) {
		Parcel parcel = Parcel.obtain();
		// Writing and reading back the array checks that the saved state is parcelable; the class
		// loader is passed so custom state classes can be found.
		parcel.writeSparseArray((SparseArray) state);
		parcel.setDataPosition(0);
		return parcel.readSparseArray(PanelsTest.class.getClassLoader());
	}

	@Test
	public void slideUpPaneOpensAndClosesByCallAndDragDimsTheLowerPaneAndKeepsItsState() {
		View lower = new View(activity);
		View pane = new View(activity);
		SlideUpPaneLayout layout = paneLayout(lower, pane);
		activity.setContentView(layout);
		idle(0);
		assertEquals(300, pane.getTop());
		assertFalse(layout.isOpen());

		assertTrue(layout.openPane());
		settle(layout);
		assertTrue(layout.isOpen());
		assertEquals(0, pane.getTop());
		// While open, the lower view gets a hardware layer and a colour filter on its dim paint;
		// once closed its layer type returns to none.
		assertEquals(View.LAYER_TYPE_HARDWARE, lower.getLayerType());
		assertNotNull(((SlideUpPaneLayout.LayoutParams) lower.getLayoutParams()).dimPaint.getColorFilter());

		layout.closePane();
		settle(layout);
		assertFalse(layout.isOpen());
		assertEquals(300, pane.getTop());
		assertEquals(View.LAYER_TYPE_NONE, lower.getLayerType());

		// A quick upward drag opens the pane; a slow one let go in the lower half closes it.
		drag(layout, 350, 150, 16);
		settle(layout);
		assertTrue(layout.isOpen());
		// 50 to 230 over 1500 ms is a slow drag, so where it is let go decides the result.
		drag(layout, 50, 230, 300);
		settle(layout);
		assertEquals(300, pane.getTop());
		drag(layout, 350, 100, 300);
		settle(layout);
		assertTrue(layout.isOpen());

		SparseArray<Parcelable> state = new SparseArray<>();
		layout.saveHierarchyState(state);
		state = parcelled(state);
		View pane2 = new View(activity);
		SlideUpPaneLayout restored = paneLayout(new View(activity), pane2);
		// State is restored before attaching, into a layout built the same way with the same id 7.
		restored.restoreHierarchyState(state);
		activity.setContentView(restored);
		idle(0);
		assertTrue(restored.isOpen());
		assertEquals(0, pane2.getTop());
	}

	@Test
	public void slideUpPaneInsetInItsParentSlidesStraightUpAndATapOnTheOpenPaneClosesIt() {
		View pane = new View(activity);
		SlideUpPaneLayout layout = paneLayout(new View(activity), pane);
		FrameLayout frame = new FrameLayout(activity);
		// With 40 px of left padding in the frame, the pane still ends at left 0 inside the
		// layout, so it moves only vertically.
		frame.setPadding(40, 0, 0, 0);
		frame.addView(layout);
		activity.setContentView(frame);
		idle(0);
		assertTrue(layout.openPane());
		settle(layout);
		assertEquals(0, pane.getLeft());
		assertEquals(0, pane.getTop());
		// A press and release at y 100 with no movement is a tap on the open pane, which closes
		// it.
		drag(layout, 100, 100, 16);
		settle(layout);
		assertFalse(layout.isOpen());
		assertEquals(300, pane.getTop());
	}
}
