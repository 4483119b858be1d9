/*
 * Robolectric test of LBEActionBarActivity through a bare subclass. It checks the default header
 * title and hidden hint, and that setContentView puts the given view inside the bottom bar
 * container below the header with nonzero height. It also checks that setTitle updates the header
 * text and that the back button finishes the activity.
 */
package com.zenralix.security.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenralix.security.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LBEActionBarActivityTest {

	/**
	 * Adds nothing, so only the base activity's behaviour is under test.
	 */
	public static class Screen extends LBEActionBarActivity {
	}

	@Test
	public void contentShowsUnderHeaderWithTitleAndBackCloses() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		TextView message = screen.findViewById(ViewIds.headerMessage);
		// Before any title is set, the header shows the default name and the hint line is GONE.
		assertEquals("ePay Guard", message.getText());
		assertEquals(View.GONE, screen.findViewById(ViewIds.headerHint).getVisibility());

		TextView content = new TextView(screen);
		screen.setContentView(content);
		screen.setTitle("Inbox");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Inbox", message.getText());
		// Content goes into the bottomBarContent container, not straight into the window.
		assertSame(screen.findViewById(ViewIds.bottomBarContent), content.getParent());
		int[] header = new int[2], body = new int[2];
		View headerBar = screen.findViewById(ViewIds.headerBar);
		headerBar.getLocationInWindow(header);
		content.getLocationInWindow(body);
		// The content's top is at or below the header's bottom edge, so the header never covers
		// it.
		assertTrue(body[1] >= header[1] + headerBar.getHeight());
		assertTrue(content.getHeight() > 0);

		screen.findViewById(ViewIds.backButton).performClick();
		assertTrue(screen.isFinishing());
	}
}
