/*
 * Robolectric tests for EpayAlertDialog built through AlertDialogBuilder, and for ProgressDialog.
 * Each test shows a dialog, then looks up its parts by id to check text, children, padding and
 * visibility. The record helper gives each listener a name and appends that name plus the which
 * argument to the shared clicks list, so one list records both button presses and list row taps in
 * order. Button listeners run only after the main looper idles, and the dialog then closes. A list
 * row tap keeps the dialog open.
 */
package com.zenralix.epayguard.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.security.ui.widgets.RotateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpayDialogsTest {
	private Activity activity;
	/**
	 * JUnit makes a new test instance for each test method, so this list starts empty in every
	 * test.
	 */
	private final List<String> clicks = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private DialogInterface.OnClickListener record(String name) {
		// For example, record("no") on the negative button appends "no" followed by the value of
		// DialogInterface.BUTTON_NEGATIVE.
		return (dialog, which) -> clicks.add(name + which);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Casts to TextView, so it fits only ids whose views are TextViews.
	 */
	private static CharSequence text(EpayAlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText();
	}

	@Test
	public void alertShowsPartsAndButtonRunsListenerThenDismisses() {
		TextView body = new TextView(activity);
		// The padding assertion shows how setView(view, 1, 2, 3) lands: left 1, right 2, bottom 3,
		// and top stays 0.
		EpayAlertDialog dialog = new AlertDialogBuilder(activity).setTitle("Title").setMessage("Body")
				.setView(body, 1, 2, 3).setPositiveButton(android.R.string.ok, record("ok"))
				.setNegativeButton("No", record("no")).create();
		dialog.show();
		assertEquals("Title", text(dialog, R.id.alertTitle));
		assertEquals("Body", text(dialog, R.id.message));
		assertEquals("No", text(dialog, R.id.button2));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.view1).getVisibility());
		FrameLayout custom = (FrameLayout) dialog.findViewById(R.id.custom);
		assertSame(body, custom.getChildAt(0));
		assertEquals(Arrays.asList(1, 0, 2, 3), Arrays.asList(custom.getPaddingLeft(),
				custom.getPaddingTop(), custom.getPaddingRight(), custom.getPaddingBottom()));

		dialog.findViewById(R.id.button2).performClick();
		// A click does not call the listener at once; it runs only after the looper idles, and the
		// dialog is dismissed after it.
		assertTrue(clicks.isEmpty());
		idle();
		assertEquals(Arrays.asList("no" + DialogInterface.BUTTON_NEGATIVE), clicks);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void singleChoiceListMarksCheckedRowAndReportsTappedIndex() {
		TextView header = new TextView(activity);
		// A custom title takes precedence over setTitle: the title template is hidden and the
		// header view is placed in topPanel.
		EpayAlertDialog dialog = new AlertDialogBuilder(activity).setCustomTitle(header).setTitle("unused")
				.setSingleChoiceItems(1, record("row")).setPositiveButton(android.R.string.ok, null).create();
		dialog.show();
		idle();
		assertEquals(View.GONE, dialog.findViewById(R.id.title_template).getVisibility());
		assertSame(dialog.findViewById(R.id.topPanel), header.getParent());
		ListView list = dialog.mAlert.listView;
		assertSame(dialog.findViewById(R.id.contentPanel), list.getParent());
		// The single choice list has four rows, taken from the builder's own items; index 1 starts
		// checked because that was the first argument.
		assertEquals(4, list.getCount());
		CheckedTextView row = (CheckedTextView) list.getChildAt(1);
		assertEquals("After 1 hour", row.getText());
		assertTrue(row.isChecked());
		// With only a positive button, that button is centred horizontally.
		assertEquals(Gravity.CENTER_HORIZONTAL,
				((LinearLayout.LayoutParams) dialog.findViewById(R.id.button1).getLayoutParams()).gravity);

		// Position 3 and id 3 reach the listener as which = 3, giving "row3". Unlike a button, the
		// tap moves the check mark but leaves the dialog showing.
		list.performItemClick(list.getChildAt(3), 3, 3);
		assertEquals(Arrays.asList("row3"), clicks);
		assertEquals(3, list.getCheckedItemPosition());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void messageKeepsTheListOut() {
		// With a message set, the list view is built but never attached to the dialog. With no
		// buttons given, the whole button panel is GONE.
		EpayAlertDialog dialog = new AlertDialogBuilder(activity).setMessage("Body")
				.setSingleChoiceItems(0, record("row")).create();
		dialog.show();
		assertEquals("Body", text(dialog, R.id.message));
		assertNull(dialog.mAlert.listView.getParent());
		assertEquals(View.GONE, dialog.findViewById(R.id.buttonPanel).getVisibility());
	}

	@Test
	public void progressDialogSpinsAndCannotBeCancelled() {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setTitle(R.string.feedback_title);
		dialog.show();
		idle();
		assertEquals("Feedback", text(dialog, R.id.alertTitle));
		RotateView rotate = (RotateView) dialog.findViewById(R.id.rotate);
		// The spinner's rotation animation runs for 1500 ms per turn.
		assertEquals(1500, ((RotateAnimation) rotate.getAnimation()).getDuration());

		// Back is ignored; only an explicit dismiss() closes the progress dialog.
		dialog.onBackPressed();
		idle();
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		assertFalse(dialog.isShowing());
	}
}
