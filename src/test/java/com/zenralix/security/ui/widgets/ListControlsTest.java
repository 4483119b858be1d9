/*
 * Robolectric tests for list widgets: a list and an expandable list with empty and loading
 * screens, a list that expands one row at a time, a list with a pinned section header, and
 * configurable row items. Each test builds a widget, attaches it to the activity and runs the main
 * looper so layout and posted work finish before views are inspected. The pinned header test
 * drives the list with synthetic touch events and reads two private fields by reflection. Those
 * fields hold the header view currently pinned and its vertical offset. The adapter's sectionSize
 * and rowsAreHeaders decide which rows count as section headers.
 */
package com.zenralix.security.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.zenralix.security.R;
import com.zenralix.security.ui.ExpandRow;
import com.zenralix.security.ui.widgets.model.SectionPosition;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListControlsTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static View expandView(ListView list, int position) {
		// A ListView holds children only for rows on screen, so the child index is the adapter
		// position minus the first visible position; the cast expects each row to be a ListItemEx.
		return ((ListItemEx) list.getChildAt(position - list.getFirstVisiblePosition())).getExpandView();
	}

	@Test
	public void listsShowEmptyAndLoadingScreensAndExpandOneRowAtATime() {
		ListViewEx empty = new ListViewEx(activity);
		activity.setContentView(empty);
		// An adapter with no items is what makes the empty screen appear.
		empty.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
		ColorDrawable icon = new ColorDrawable(0xff2e9d3a);
		empty.setEmptyScreen("Nothing here", icon);
		// idle(0) runs work that is already due without moving the clock.
		idle(0);
		View emptyView = empty.getListView().getEmptyView();
		assertEquals(View.VISIBLE, emptyView.getVisibility());
		assertEquals(View.GONE, empty.getListView().getVisibility());
		assertEquals("Nothing here", ((TextView) emptyView.findViewById(R.id.empty_text)).getText());
		assertSame(icon, ((ImageView) emptyView.findViewById(R.id.empty_icon)).getDrawable());

		ExpandableListViewEx groups = new ExpandableListViewEx(activity);
		activity.setContentView(groups);
		List<Map<String, String>> rows = Collections.singletonList(Collections.singletonMap("t", "Group"));
		groups.setAdapter(new SimpleExpandableListAdapter(activity, rows, android.R.layout.simple_list_item_1,
				new String[] { "t" }, new int[] { android.R.id.text1 }, Collections.singletonList(rows),
				android.R.layout.simple_list_item_1, new String[] { "t" }, new int[] { android.R.id.text1 }));
		groups.showLoadingScreen("Loading");
		idle(500);
		View loading = groups.findViewById(R.id.loading_icon);
		assertTrue(loading instanceof RotateView);
		assertNotNull(loading.getAnimation());
		assertEquals("Loading", ((TextView) groups.findViewById(R.id.loading_text)).getText());
		// The loading screen hides the list's parent rather than the list itself, so the parent's
		// visibility is what is checked.
		assertEquals(View.GONE, ((View) groups.getListView().getParent()).getVisibility());
		groups.hideLoadingScreen();
		idle(500);
		// After hiding, the loading icon's parent is GONE, the list's parent is visible, and the
		// one group row has been laid out.
		assertEquals(View.GONE, ((View) loading.getParent()).getVisibility());
		assertEquals(View.VISIBLE, ((View) groups.getListView().getParent()).getVisibility());
		assertEquals(1, groups.getListView().getChildCount());

		final ListViewEx list = new ListViewEx(activity);
		// Expand mode is set before the adapter, so rows are built knowing that only one may be
		// open.
		list.setExpandMode(true);
		list.setAdapter(new BaseAdapter() {
			public int getCount() { return 3; }
			public Object getItem(int position) { return position; }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent) {
				ExpandRow row = new ExpandRow(activity);
				row.setTopLineText("Row " + position);
				TextView more = new TextView(activity);
				more.setText("More " + position);
				// Each row asks the list whether its own position is expanded, so rows rebuilt
				// after toggleExpand show the current state.
				row.setExpandView(more, list.getListView(), list.isItemExpanded(position));
				return row;
			}
		});
		activity.setContentView(list);
		idle(0);
		ListView inner = list.getListView();
		assertEquals("Row 0", ((ListItemEx) inner.getChildAt(0)).getTopLeftTextView().getText().toString());
		assertEquals(View.GONE, expandView(inner, 0).getVisibility());
		list.toggleExpand(0);
		idle(500);
		assertEquals(View.VISIBLE, expandView(inner, 0).getVisibility());
		list.toggleExpand(2);
		idle(500);
		// Expanding row 2 collapses row 0, which keeps at most one row open.
		assertEquals(View.GONE, expandView(inner, 0).getVisibility());
		assertEquals(View.VISIBLE, expandView(inner, 2).getVisibility());
		assertFalse(list.isItemExpanded(0));
		assertTrue(list.isItemExpanded(2));
	}

	/** The pinned header names the first visible row; with rowsAreHeaders the first row of each section heads it. */
	static class Sections extends SectionAdapter {
		/**
		 * The list supplies the first visible position that names the header.
		 */
		final PinnedHeaderListView list;
		/**
		 * One header view is reused for every section; only its text changes.
		 */
		final TextView header;
		/**
		 * Counts taps on the header, so header taps can be told apart from row clicks.
		 */
		int headerClicks;
		/**
		 * When false, isSectionHeader reports no row as a header, so nothing pushes the pinned
		 * header.
		 */
		boolean rowsAreHeaders;
		int sectionSize = 1;

		Sections(PinnedHeaderListView list) {
			this.list = list;
			header = new TextView(list.getContext());
			// At 60 px, the same height as each row, a tap at y 30 lands on the header and one at
			// y 120 lands on a row below it.
			header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
			header.setOnClickListener(v -> headerClicks++);
		}
		public int getCount() { return 30; }
		public Object getItem(int position) { return position; }
		public long getItemId(int position) { return position; }
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
			row.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, 60));
			row.setText("Section " + position);
			return row;
		}
		public View getSectionHeaderView() {
			// The header text follows the first visible position, not the section, so it matches
			// the section only while sectionSize is 1.
			header.setText("Section " + list.getFirstVisiblePosition());
			return header;
		}
		/**
		 * With sectionSize 2, position 5 is in section 2 at place 1, and position 6 starts section
		 * 3.
		 */
		public int getSectionForPosition(int position) { return position / sectionSize; }
		public int getPositionInSection(int position) { return position % sectionSize; }
		public int getSectionCount() { return 30; }
		public int getSectionHeaderViewType() { return 0; }
		public boolean isSectionHeader(int position) { return rowsAreHeaders && position % sectionSize == 0; }
	}

	private static Object field(Object o, String name) throws Exception {
		// Looks up a private field of PinnedHeaderListView by name; it throws NoSuchFieldException
		// if the field is absent.
		Field f = PinnedHeaderListView.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart form a tap; the idle then lets the click
		// that is posted on release run.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(200);
	}

	@Test
	public void pinnedHeaderStaysOverRowsIsPushedUpByTheNextAndTakesTaps() throws Exception {
		PinnedHeaderListView list = new PinnedHeaderListView(activity);
		Sections adapter = new Sections(list);
		list.setAdapter(adapter);
		// With no divider, rows sit exactly 60 px apart, which the offset arithmetic below relies
		// on.
		list.setDividerHeight(0);
		List<Integer> clicked = new ArrayList<>();
		// The cast picks the ItemClickListener type for the lambda; the listener records adapter
		// positions.
		list.setOnItemClickListener((ItemClickListener) (parent, view, position, id) -> clicked.add(position));
		activity.setContentView(list);
		idle(0);

		// Row 2 starts 10 px above the top, so row 3 begins at 50 and neither row is a header yet.
		list.setSelectionFromTop(2, -10);
		idle(0);
		assertSame(adapter.header, field(list, "mCurrentHeader"));
		assertEquals("Section 2", adapter.header.getText());
		// Offset 0: with rowsAreHeaders false, no following header pushes the pinned one.
		assertEquals(0F, (Float) field(list, "mHeaderOffset"), 0F);
		tap(list, 100, 30);
		assertEquals(1, adapter.headerClicks);
		// A tap on the header is taken by the header alone and reaches no row listener.
		assertTrue(clicked.isEmpty());
		tap(list, 100, 120);
		assertEquals(1, adapter.headerClicks);
		assertEquals(1, clicked.size());
		// A scroll let go over the header clicks nothing, and the next row tap is the row's.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		// Moves from 200 to 40 in 40 px steps 40 ms apart, then a late move at 40 and the release
		// there, over the header.
		for (int y = 160; y >= 40; y -= 40)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 40, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1050, MotionEvent.ACTION_UP, 100, 40, 0));
		idle(1000);
		tap(list, 100, 120);
		assertEquals(1, adapter.headerClicks);
		assertEquals(2, clicked.size());

		adapter.rowsAreHeaders = true;
		list.setSelectionFromTop(3, -10);
		idle(0);
		assertEquals("Section 3", adapter.header.getText());
		// The next header's top is at 50, so the pinned one is pushed up to end there.
		assertEquals(-10F, (Float) field(list, "mHeaderOffset"), 0F);
		// The first child, row 3, lies under the pinned header, so it is hidden to avoid showing
		// twice.
		assertEquals(View.INVISIBLE, list.getChildAt(0).getVisibility());
		list.setSelectionFromTop(3, -40);
		idle(0);
		// Row 4 now begins at 20, so the header ends there: 20 − 60 = −40.
		assertEquals(-40F, (Float) field(list, "mHeaderOffset"), 0F);

		// Unpinned, the row hidden under the header shows again.
		list.setPinHeaders(false);
		// With pinning off, no header is current, as the null check below expects.
		list.setSelectionFromTop(3, -20);
		idle(0);
		assertNull(field(list, "mCurrentHeader"));
		for (int i = 0; i < list.getChildCount(); i++)
			assertEquals(View.VISIBLE, list.getChildAt(i).getVisibility());

		// Two rows to a section: row 4 heads section 2 and is hidden under the pinned header, row 5
		// at top 50 heads nothing and does not push it.
		adapter.sectionSize = 2;
		// Row 6 heads section 3 and begins at 110, below the 60 px header, so the offset stays 0.
		list.setPinHeaders(true);
		list.setSelectionFromTop(4, -10);
		idle(0);
		assertEquals(0F, (Float) field(list, "mHeaderOffset"), 0F);
		assertEquals(View.INVISIBLE, list.getChildAt(0).getVisibility());
		// Row 5 maps to (5 / 2, 5 % 2) = (2, 1) and row 6 to (3, 0).
		assertEquals(new SectionPosition(2, 1), list.getSectionPositionForView(list.getChildAt(1)));
		assertEquals(new SectionPosition(3, 0), list.getSectionPositionForView(list.getChildAt(2)));
	}

	@Test
	public void listItemsShowTheChosenPartsAndPassTheRowToTheirListeners() {
		GenericListItem item = new GenericListItem(activity);
		// Options are bit flags joined with OR; each call sets the full set of parts to show.
		item.updateShowOptions(GenericListItem.SHOW_ICON | GenericListItem.SHOW_TEXTVIEW1 | GenericListItem.SHOW_NORMAL_BUTTON);
		assertEquals(View.VISIBLE, item.findViewById(R.id.list_image).getVisibility());
		assertEquals(View.VISIBLE, item.getTextView1().getVisibility());
		assertEquals(View.GONE, ((View) item.getTextView2().getParent()).getVisibility());
		assertEquals(View.GONE, item.getProgressBar().getVisibility());
		assertEquals(View.VISIBLE, item.getNormalButton().getVisibility());
		assertEquals(View.GONE, item.getSwitch().getVisibility());
		// The earlier flags are not kept: the icon text, the normal button and their partner views
		// switch state as listed.
		item.updateShowOptions(GenericListItem.SHOW_TEXTVIEW2 | GenericListItem.SHOW_SWITCH_BUTTON);
		assertEquals(View.GONE, item.getTextView1().getVisibility());
		assertEquals(View.VISIBLE, item.getTextView2().getVisibility());
		assertEquals(View.GONE, item.getNormalButton().getVisibility());
		assertEquals(View.VISIBLE, item.getSwitch().getVisibility());

		List<View> got = new ArrayList<>();
		// Both listeners receive the item itself, not the child view that was tapped.
		item.setOnContentClickListener(got::add);
		item.setOnButtonClickListener(got::add);
		item.findViewById(R.id.content_container).performClick();
		item.getSwitch().performClick();
		assertEquals(2, got.size());
		assertSame(item, got.get(0));
		assertSame(item, got.get(1));
		assertTrue(item.isChecked());

		ExpandRow row = new ExpandRow(activity);
		List<Boolean> checks = new ArrayList<>();
		row.setOnCheckedChangeListener((button, checked) -> checks.add(checked));
		row.setOnContentClickedListener(got::add);
		// Across the manual set and the tap, the check listener hears true just once.
		row.setCheckedManual(true);
		row.getTopLeftTextView().performClick();
		assertEquals(Collections.singletonList(true), checks);
		assertSame(row, got.get(2));

		List<String> changes = new ArrayList<>();
		item.setOnButtonCheckedChangeListener((changed, checked) -> changes.add((changed == item) + " " + checked));
		// The switch was checked before, so this click reports false; the image button container
		// click then reports true.
		item.getSwitch().performClick();
		item.updateShowOptions(GenericListItem.SHOW_IMAGE_BUTTON);
		item.findViewById(R.id.button_container).performClick();
		assertEquals(Arrays.asList("true false", "true true"), changes);

		// The background colour comes from the attribute set passed to the constructor.
		GenericListItem fromXml = new GenericListItem(activity,
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, "#ff2e9d3a").build());
		assertEquals(0xff2e9d3a, ((ColorDrawable) fromXml.getBackground()).getColor());
	}
}
