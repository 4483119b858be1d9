package com.zenralix.epayguard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.epayguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ActionBarActivity's frame as an app screen uses it: label as title, content in the frame, home as Back. */
@RunWith(RobolectricTestRunner.class)
public class ActionBarActivityTest {
	@Test
	public void aboutPageInTheFrame() {
		EpayAboutActivity about = Robolectric.buildActivity(EpayAboutActivity.class).setup().get();
		assertEquals("About", ((TextView) about.findViewById(R.id.actionbar_title)).getText().toString());
		assertEquals(1, ((LinearLayout) about.findViewById(R.id.container)).getChildCount());
		View home = about.findViewById(R.id.actionbar_home_as_up);
		assertEquals(View.VISIBLE, home.getVisibility());
		home.performClick();
		assertTrue(about.isFinishing());
	}
}
