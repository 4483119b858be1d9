/*
 * Robolectric tests that put the action bar activity layout into a plain Activity and drive the
 * helper and bottom bar found in it. The tests check visibility, text and listener calls. setUp
 * builds a fresh activity, sets the layout, then wraps the activity in an ActionBarHelper, so each
 * test starts from newly inflated views. Spinner selection reaches its listener only after the
 * main looper runs its queued work, which the idle helper does.
 */
package com.zenralix.epayguard.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.security.ui.widgets.IcsSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The frame of ActionBarActivity (its layout and helpers), hosted by a plain Activity. */
@RunWith(RobolectricTestRunner.class)
public class ActionBarFrameTest {
	private Activity activity;
	private ActionBarHelper bar;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The layout is set before the helper is made and before any lookup, so every view found
		// by id later comes from this fresh inflation.
		activity.setContentView(R.layout.actionbar_activity);
		bar = new ActionBarHelper(activity);
	}

	/**
	 * Runs every task already queued on the main looper, which delivers callbacks the widgets post
	 * rather than call at once.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void spinnerSelectionReachesListenerAndEditButtonShows() {
		bar.showSpinner();
		bar.setSpinnerTitleItems(new ArrayList<>(Arrays.asList("All(0)", "Bank(0)", "Shop(0)")));
		// Replaces the entry at index 1, so "Bank(0)" becomes "Bank(2)"; the other two items keep
		// their text, as the assertions below show.
		bar.updateSpinnerTitleItem("Bank(2)", 1);
		List<Integer> chosen = new ArrayList<>();
		bar.setOnSpinnerItemSelectedListener(chosen::add);
		IcsSpinner spinner = (IcsSpinner) activity.findViewById(R.id.actionbar_spinner);
		// Showing the spinner hides the plain title view in its place.
		assertEquals(View.GONE, activity.findViewById(R.id.actionbar_title).getVisibility());
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals("Bank(2)", spinner.getItemAtPosition(1));

		spinner.setSelection(2);
		// setSelection alone has not yet reached the listener; the callback arrives through a
		// posted message.
		assertTrue(chosen.isEmpty());
		idle();
		// Only the last recorded index is checked, because earlier callbacks may come before it,
		// such as one for the first selection.
		assertEquals(Integer.valueOf(2), chosen.get(chosen.size() - 1));
		assertEquals("Shop(0)", ((TextView) spinner.getSelectedView()).getText());

		bar.setEditButtonVisible(true);
		assertEquals(View.VISIBLE, bar.getEditButton().getVisibility());
	}

	@Test
	public void bottomBarButtonsAndSelectAll() {
		BottomView bottom = (BottomView) activity.findViewById(R.id.bottom_view);
		List<String> clicks = new ArrayList<>();
		bottom.setButton2Text("Delete(1)");
		bottom.setButton2OnClickListener(v -> clicks.add("delete"));
		bottom.setOnCheckboxClickListener(v -> clicks.add("all"));
		// Button 1 is hidden, and the assertion below expects GONE, not INVISIBLE.
		bottom.showButton1(false);
		bottom.setCheckboxChecked(true);

		TextView button2 = (TextView) bottom.findViewById(R.id.bottom_button2);
		assertEquals("Delete(1)", button2.getText());
		assertEquals(View.GONE, bottom.findViewById(R.id.bottom_button1).getVisibility());
		CheckBox all = (CheckBox) bottom.findViewById(R.id.bottom_checkbox);
		assertTrue(all.isChecked());
		button2.performClick();
		all.performClick();
		// The click flips the box from the checked state set above to unchecked and also runs the
		// checkbox listener. The list then shows the button listener ran first, then the checkbox
		// listener, each once.
		assertFalse(all.isChecked());
		assertEquals(Arrays.asList("delete", "all"), clicks);
	}
}
