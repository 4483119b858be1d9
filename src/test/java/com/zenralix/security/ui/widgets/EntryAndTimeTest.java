/*
 * Tests for a scrolling list of settings rows addressed by integer id, and for an editor that
 * shows a start and an end time in four number pickers. Rows are added with append variants,
 * looked up by id, and then checked for text, for toggling on tap, and for their enabled state.
 * The time test loads millisecond values into the pickers and drives them with key presses. It
 * then compares the recorded listener calls, in order, with the expected list.
 */
package com.zenralix.security.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntryAndTimeTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void entryRowsAreAppendedByIdToggledByTapAndEnabledOrDisabled() {
		EntryScrollView entries = new EntryScrollView(activity);
		// Ids here run from 1 to 4; getItemById, toggle, setEnabled and the text getters find rows
		// by these ids, not by position.
		entries.append(1, "Wi-Fi", "Connected", false, true, false);
		// A null bottom text leaves the bottom line view GONE.
		entries.append(2, "About", null);
		entries.appendWithCheckBox(3, "Sync", true);
		activity.setContentView(entries);
		assertEquals(3, entries.size());
		assertEquals("Wi-Fi", entries.getTopLineTextView(1).getText());
		assertEquals(View.GONE, entries.getBottomLineTextView(2).getVisibility());

		// Without an indicator a tap on the row toggles its check box; with one it does not.
		EntryViewHolder wifi = entries.getItemById(1);
		wifi.rootView.performClick();
		assertTrue(wifi.checkBox.isChecked());
		EntryViewHolder about = entries.getItemById(2);
		about.rootView.performClick();
		assertFalse(about.checkBox.isChecked());
		CheckBox sync = entries.getItemById(3).checkBox;
		((View) sync.getParent()).performClick();
		assertFalse(sync.isChecked());
		// toggle by id flips the box even though a tap on its parent did not.
		entries.toggle(3);
		assertTrue(sync.isChecked());

		// Disabling row 1 makes its root unclickable and disables its box and top line;
		// re-enabling restores the first two.
		entries.setEnabled(1, false);
		assertFalse(wifi.rootView.isClickable());
		assertFalse(wifi.checkBox.isEnabled());
		assertFalse(wifi.topLineView.isEnabled());
		entries.setEnabled(1, true);
		assertTrue(wifi.rootView.isClickable());
		assertTrue(wifi.checkBox.isEnabled());
		// The check box row and the toggle row, which has no bottom line, are disabled alike.
		entries.setEnabled(3, false);
		assertFalse(((View) sync.getParent()).isClickable());
		assertFalse(sync.isEnabled());
		entries.append(4, "Bluetooth", true, true);
		entries.setEnabled(4, false);
		assertFalse(entries.getItemById(4).toggleButton.isEnabled());
	}

	/** A key press on the wheel, then the frame that draws it settled. */
	private static void press(NumberPicker picker, int keyCode) {
		// A down and up pair counts as one press; the 500 ms idle lets the wheel's scroll finish,
		// and computeScroll applies its final position.
		picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		picker.computeScroll();
	}

	@Test
	public void timePeriodShowsInFourPickersAndAMinuteWrapMovesTheHour() {
		TimePeriodEditor editor = new TimePeriodEditor(activity);
		activity.setContentView(editor);
		// Times are milliseconds since midnight: 8 × 3 600 000 + 59 × 60 000 is 8:59, and the end
		// is 17:05.
		editor.setValue(8 * 3600000L + 59 * 60000L, 17 * 3600000L + 5 * 60000L);
		// Running posted work lets the pickers take the values before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, editor.startHour.getValue());
		assertEquals(59, editor.startMinute.getValue());
		assertEquals(17, editor.endHour.getValue());
		assertEquals(5, editor.endMinute.getValue());
		List<String> told = new ArrayList<>();
		editor.setOnValueChangedListener(new TimePeriodListener() {
			public void onStartTimeChanged(int hour, int minute) { told.add("start " + hour + ":" + minute); }
			public void onEndTimeChanged(int hour, int minute) { told.add("end " + hour + ":" + minute); }
		});

		// DOWN on a minute of 59 wraps it to 0 and carries the start hour from 8 to 9.
		press(editor.startMinute, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(0, editor.startMinute.getValue());
		assertEquals(9, editor.startHour.getValue());
		// A direct setValue is not reported, since the expected log below has no entry for it.
		editor.endMinute.setValue(0);
		// UP on a minute of 0 wraps back to 59 and borrows from the end hour, 17 to 16.
		press(editor.endMinute, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(59, editor.endMinute.getValue());
		assertEquals(16, editor.endHour.getValue());
		// From 59, UP simply steps to 58; the hour moves only on a wrap.
		press(editor.endMinute, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(58, editor.endMinute.getValue());
		assertEquals(16, editor.endHour.getValue());
		// The client hears of each start and end change: a wrap, a plain minute step, an hour step.
		press(editor.startMinute, KeyEvent.KEYCODE_DPAD_DOWN);
		// DOWN raises the hour, 9 to 10, and keeps the minute of 1; the end hour then goes 16 to
		// 17 with 58 kept.
		press(editor.startHour, KeyEvent.KEYCODE_DPAD_DOWN);
		press(editor.endHour, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(Arrays.asList("start 9:0", "end 16:59", "end 16:58", "start 9:1", "start 10:1", "end 17:58"), told);
	}
}
