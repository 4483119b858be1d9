/*
 * Robolectric tests for DraggableGridView and TitleIndicator. The grid test lays out six text
 * items, picks one up with a long press and drags it two cells to the right. It checks the
 * neighbour slides over, the order becomes BCADEF and the rearrange listener fires once. It then
 * checks that a press which moves early never starts a drag. The indicator test pairs a ViewPager
 * holding 16 pages with a tab strip and checks the selected tab and the strip's scroll after a tab
 * click and after a pager change. It then saves the strip's state and restores it into a new pair.
 */
package com.zenralix.security.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragAndTabsTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Advances the main looper's clock by ms and runs what falls due, which drives long-press
	 * timers and animations.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Joins child texts in child order, so a string like "ABCDEF" shows the current order of
	 * cells.
	 */
	private static String texts(ViewGroup group) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++)
			b.append(((TextView) group.getChildAt(i)).getText());
		return b.toString();
	}

	@Test
	public void gridLaysOutItemsAndALongPressThenDragMovesOneToAnotherCell() {
		DraggableGridView grid = new DraggableGridView(activity, null);
		grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] { "A", "B", "C", "D", "E", "F" }));
		List<String> rearranged = new ArrayList<>();
		grid.setOnRearrangeListener((view, from, to) -> rearranged.add(from + ">" + to));
		activity.setContentView(grid);
		idle(0);
		// Cells are square: item 2 sits two cell widths from the left, and item 5 starts one cell
		// height down, on the second row.
		int cell = grid.getWidth() / DraggableGridView.COLUMNS;
		assertEquals("ABCDEF", texts(grid));
		assertEquals(2 * cell, grid.getChildAt(2).getLeft());
		assertEquals(cell, grid.getChildAt(5).getTop());

		int y = cell / 2;
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell / 2, y, 0));
		// Waiting past the long-press timeout on cell 0 picks it up, so draggedIndex becomes 0.
		idle(ViewConfiguration.getLongPressTimeout() + 100);
		assertEquals(0, grid.draggedIndex);
		// With cell = 100, the finger moves to x 100, 150, 200, then 250, the centre of the third
		// cell.
		for (int x = cell; x <= 5 * cell / 2; x += cell / 2)
			grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
		View dragged = grid.getChildAt(0);
		// The dragged view follows the finger with its centre under it.
		assertEquals(5 * cell / 2, dragged.getLeft() + dragged.getWidth() / 2);
		idle(300);
		// After 300 ms, B has slid into column 0 to free the target cell.
		assertEquals(0, grid.getChildAt(1).getLeft());
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5 * cell / 2, y, 0));
		idle(300);
		// Release drops A into the third cell, so B and C shift left. A snaps to the cell edge,
		// the drag ends with -1, and the listener reports from 0 to 2 once.
		assertEquals("BCADEF", texts(grid));
		assertEquals(2 * cell, dragged.getLeft());
		assertEquals(-1, grid.draggedIndex);
		assertEquals(Collections.singletonList("0>2"), rearranged);

		// A press that moves before the long press never picks a cell up.
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell / 2, y, 0));
		// Moving a whole cell before the timeout cancels the pickup, so the later wait and release
		// change nothing.
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 3 * cell / 2, y, 0));
		idle(ViewConfiguration.getLongPressTimeout() + 100);
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 3 * cell / 2, y, 0));
		idle(300);
		assertEquals("BCADEF", texts(grid));
	}

	/**
	 * Sixteen pages titled "Page number n". Each page is a new TextView added to the container,
	 * and that view is also the page key, hence the identity check.
	 */
	static class Pages extends PagerAdapter {
		public int getCount() { return 16; }
		public CharSequence getPageTitle(int position) { return "Page number " + position; }
		public boolean isViewFromObject(View view, Object object) { return view == object; }
		public Object instantiateItem(ViewGroup container, int position) {
			TextView page = new TextView(container.getContext());
			container.addView(page);
			return page;
		}
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/** Lets the pager's smooth scroll end, with the frames the screen would draw. */
	private static void settle(ViewPager pager) {
		idle(1000);
		pager.computeScroll();
		pager.computeScroll();
	}

	/**
	 * Builds a vertical column with an 80 px strip over a 300 px pager. The adapter is set before
	 * setViewPager so the strip can read the page count and titles. The strip gets an id because
	 * Android saves view state only for views that have one.
	 */
	private TitleIndicator titledPager(ViewPager pager) {
		LinearLayout column = new LinearLayout(activity);
		column.setOrientation(LinearLayout.VERTICAL);
		TitleIndicator titles = new TitleIndicator(activity);
		titles.setId(8);
		column.addView(titles, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80));
		pager.setAdapter(new Pages());
		column.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
		titles.setViewPager(pager);
		activity.setContentView(column);
		idle(0);
		return titles;
	}

	@Test
	public void titleIndicatorHasATabPerPageFollowsThePagerAndKeepsItsState() {
		ViewPager pager = new ViewPager(activity);
		TitleIndicator titles = titledPager(pager);
		assertEquals(16, titles.tabsContainer.getChildCount());
		assertEquals("Page number 3", ((TextView) titles.tabsContainer.getChildAt(3)).getText());
		// Before any change, tab 0 is the selected one.
		assertTrue(titles.tabsContainer.getChildAt(0).isSelected());

		titles.tabsContainer.getChildAt(3).performClick();
		settle(pager);
		assertEquals(3, pager.getCurrentItem());
		assertTrue(titles.tabsContainer.getChildAt(3).isSelected());
		assertFalse(titles.tabsContainer.getChildAt(0).isSelected());
		// The strip scrolls so the selected tab's left edge sits at the strip's left edge.
		assertEquals(titles.tabsContainer.getChildAt(3).getLeft(), titles.getScrollX());

		pager.setCurrentItem(5);
		settle(pager);
		assertTrue(titles.tabsContainer.getChildAt(5).isSelected());
		assertEquals(titles.tabsContainer.getChildAt(5).getLeft(), titles.getScrollX());

		SparseArray<Parcelable> state = new SparseArray<>();
		titles.saveHierarchyState(state);
		ViewPager pager2 = new ViewPager(activity);
		// The new strip has the same id, 8, so the saved state, passed through
		// PanelsTest.parcelled, maps onto it.
		TitleIndicator restored = titledPager(pager2);
		restored.restoreHierarchyState(PanelsTest.parcelled(state));
		idle(0);
		// The restored strip comes back at position 5 and scrolls to that tab, though pager2 is
		// newly made.
		assertEquals(5, restored.currentPosition);
		assertEquals(restored.tabsContainer.getChildAt(5).getLeft(), restored.getScrollX());
	}
}
