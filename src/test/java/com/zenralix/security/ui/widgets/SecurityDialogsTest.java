/*
 * Robolectric tests for two dialogs. The first builds an alert with a default title, no icon, a
 * message and an OK button, then checks that OK runs its listener and closes the dialog. The
 * second shows a loading dialog with a spinning icon and text, checks that the back key cannot
 * close it, and dismisses it from a worker thread.
 */
package com.zenralix.security.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenralix.security.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityDialogsTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void feedbackResultDialogShowsMessageAndOkRunsListenerThenCloses() {
		List<Integer> clicks = new ArrayList<>();
		CustomAlertDialog dialog = new AlertDialogBuilder(activity).clearIcon().setDefaultTitle()
				.setMessage(R.string.app_name).setPositiveButton((d, which) -> clicks.add(which)).create();
		dialog.show();
		assertEquals("Feedback", ((TextView) dialog.findViewById(R.id.alertTitle)).getText());
		assertEquals(View.GONE, dialog.findViewById(R.id.icon).getVisibility());
		assertEquals("ePay Guard", ((TextView) dialog.findViewById(R.id.message)).getText());
		TextView ok = (TextView) dialog.findViewById(R.id.button1);
		assertEquals(activity.getText(android.R.string.ok), ok.getText());
		assertEquals(View.GONE, dialog.findViewById(R.id.button2).getVisibility());

		ok.performClick();
		// Runs the work posted by the click, so the listener and the dismissal have both happened
		// before the checks.
		idle();
		assertEquals(1, clicks.size());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void loadingDialogSpinsWithTextUntilDismissedFromAWorker() throws Exception {
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.initProgressView();
		dialog.setMessageText("Sending");
		// Not cancelable, so the onBackPressed below must leave the dialog showing.
		dialog.setCancelable(false);
		dialog.show();
		idle();
		assertEquals("Sending", ((TextView) dialog.findViewById(R.id.message)).getText());
		assertNotNull(dialog.findViewById(R.id.rotate).getAnimation());
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());

		// dismiss is called off the main thread; Dialog posts that dismissal to its handler, so
		// the idle after join is what actually closes the dialog.
		Thread worker = new Thread(dialog::dismiss);
		worker.start();
		worker.join();
		idle();
		assertFalse(dialog.isShowing());
	}
}
