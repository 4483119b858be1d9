/*
 * Robolectric test for TimeLineListView, which draws a track line at the x position its rows
 * report and shows a floating time panel while the user drags the list. The list is built from an
 * attribute set with a track drawable, a panel layout and a margin. It uses a TimeLineAdapter
 * whose rows are Row items, fed by a 40-row cursor. The test checks the track bounds, then drives
 * a touch drag to show the panel and bind its text through the listener, and checks the panel
 * hides again after release. Last, it checks that the list refuses an adapter of another kind.
 */
package com.zenralix.epayguard.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.MatrixCursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenralix.epayguard.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeLineListViewTest {

	/**
	 * Minimal row type: a plain dialog item layout, nothing to set up after inflation, and the
	 * track fixed at x = 40.
	 */
	static class Row extends TimeLineListItem {
		Row(Context context) {
			super(context);
		}

		@Override
		public int getLayoutRes() {
			return R.layout.widget_select_dialog_item;
		}

		@Override
		public void onLayoutInitFinished() {
		}

		@Override
		public int getTimeLineTrackPositionX() {
			return 40;
		}
	}

	/**
	 * The event has down time 0, the given event time, x fixed at 100 and the given y. The main
	 * looper then advances 50 ms, so posted scroll and panel work runs between events.
	 */
	private static void touch(View view, int action, long time, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 100, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	@Test
	public void rowsOnTheTrackWithTimePanelWhileTouchScrolling() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TimeLineListView list = new TimeLineListView(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.timeLineTrack, "@drawable/timeline_track")
				.addAttribute(R.attr.timePanelLayout, "@layout/timeline_time_panel")
				.addAttribute(R.attr.timePanelMarginRight, "5dp").build());
		List<Integer> bound = new ArrayList<>();
		// Records each position the panel is bound to and writes "day n" into the panel, so the
		// test can match the shown text to the last call.
		list.setOnTimePanelPositionChangedListener((position, panel) -> {
			bound.add(position);
			panel.setText("day " + position);
		});
		// A one-column cursor of ids 0 to 39 gives enough rows for the list to scroll.
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id" });
		for (int i = 0; i < 40; i++)
			cursor.addRow(new Object[] { i });
		TimeLineAdapter adapter = new TimeLineAdapter(activity) {
			@Override
			public TimeLineListItem newItemView() {
				return new Row(activity);
			}
		};
		adapter.changeCursor(cursor);
		list.setAdapter(adapter);
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(list.getChildAt(0) instanceof Row);
		int width = activity.getResources().getDrawable(R.drawable.timeline_track).getIntrinsicWidth();
		// The track is centred on the rows' x of 40: for a drawable 10 px wide, left is 40 - 5 =
		// 35 and right is 45.
		assertEquals(40 - width / 2, list.mTimeLineTrackBounds.left);
		assertEquals(width, list.mTimeLineTrackBounds.width());
		// The track runs down to the list's bottom edge.
		assertEquals(list.getBottom(), list.mTimeLineTrackBounds.bottom);
		// The time panel stays hidden until a touch scroll starts.
		assertEquals(View.GONE, list.mTimePanel.getVisibility());

		long t = SystemClock.uptimeMillis();
		touch(list, MotionEvent.ACTION_DOWN, t, 400);
		// Ten moves, 50 ms apart and 30 px higher each time, take the finger from y 400 to y 100,
		// a 300 px drag that scrolls the list forward.
		for (int i = 1; i <= 10; i++)
			touch(list, MotionEvent.ACTION_MOVE, t + 50 * i, 400 - 30 * i);
		assertEquals(View.VISIBLE, list.mTimePanel.getVisibility());
		assertFalse(bound.isEmpty());
		int last = bound.get(bound.size() - 1);
		// A position above 0 shows the list scrolled past its first row.
		assertTrue(last > 0);
		assertEquals("day " + last, list.mTimePanel.getText());
		touch(list, MotionEvent.ACTION_UP, t + 2000, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// About 450 ms after release, counting the 50 ms in touch, the panel is still visible.
		// After 1000 ms more it is GONE, so it hides on a delay within that window.
		assertEquals(View.VISIBLE, list.mTimePanel.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.GONE, list.mTimePanel.getVisibility());

		ListAdapter plain = new ArrayAdapter<String>(activity, R.layout.widget_select_dialog_item);
		// A plain ArrayAdapter is refused with UnsupportedOperationException.
		assertThrows(UnsupportedOperationException.class, () -> list.setAdapter(plain));
	}
}
