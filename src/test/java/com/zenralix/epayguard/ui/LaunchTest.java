/*
 * Drives the app's entry path in Robolectric. A plugin-launch broadcast to LaunchReceiver must
 * start SplashActivity in a new task. On first run the four-page guide hands over to
 * EpayTabActivity and clears the "isfirst" setting. Opening the tab screen marks stored messages
 * read and shows the import banner until the "hadImportSms" setting or the banner's cancel button
 * hides it.
 */
package com.zenralix.epayguard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenralix.epayguard.DeviceShadows;
import com.zenralix.epayguard.R;
import com.zenralix.epayguard.service.LaunchReceiver;
import com.zenralix.epayguard.service.smsguard.provider.SmsUris;
import com.zenralix.epayguard.settings.AppSettings;
import com.zenralix.epayguard.ui.smsguard.SmsGuardSmsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the host's launch broadcast, the first-run guide, and the tab screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * The Robolectric application: broadcasts, settings and the content resolver go through it,
	 * and its shadow records each started activity.
	 */
	private Application app;

	@Before
	public void setUp() {
		// Runs before the application is read, so every test starts from a freshly reset vault.
		DeviceShadows.resetVault();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Consumes and returns the next recorded activity intent, which is null if none was started;
	 * DeviceShadows.settle runs before the queue is read.
	 */
	private Intent nextStarted() {
		DeviceShadows.settle();
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Asserts the receiver started SplashActivity with FLAG_ACTIVITY_NEW_TASK, then builds the
	 * activity from that same intent so its extras and flags reach onCreate.
	 */
	private SplashActivity launch() {
		app.sendBroadcast(new Intent("com.zenralix.security.intent.plugin_launch").setClass(app, LaunchReceiver.class));
		Intent started = nextStarted();
		assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return Robolectric.buildActivity(SplashActivity.class, started).setup().get();
	}

	/**
	 * Returns the index of the one dot drawn from the selected-indicator resource, or -1 if none
	 * is; a second match fails because selected is no longer -1.
	 */
	private static int selectedDot(ViewGroup dots) {
		int selected = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
			if (res == R.drawable.splash_viewpager_indicator_selected) {
				assertEquals(-1, selected);
				selected = i;
			}
		}
		return selected;
	}

	/**
	 * The guide has four pages and one dot per page, and the dot follows the page. Only the page
	 * in view shows Enter, and clicking it opens the tabs and stores isfirst as false. A second
	 * launch then finishes at once without inflating the pager.
	 */
	@Test
	public void guideEnterOpensTabsAndLaterLaunchesSkipIt() {
		SplashActivity splash = launch();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.splash_viewpager);
		ViewGroup dots = (ViewGroup) splash.findViewById(R.id.splash_indicator_container);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());
		assertEquals(0, selectedDot(dots));
		// Passing false applies the page change without animation, so the dot can be checked
		// straight away.
		pager.setCurrentItem(2, false);
		assertEquals(2, selectedDot(dots));
		pager.setCurrentItem(3, false);
		assertEquals(3, selectedDot(dots));

		// Scans only the pages the pager currently holds; a second visible Enter button fails the
		// null check.
		View enter = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.splash_enter_button);
			if (button.getVisibility() == View.VISIBLE) {
				assertEquals(null, enter);
				enter = button;
			}
		}
		enter.performClick();
		assertTrue(splash.isFinishing());
		assertEquals(EpayTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The default is true, so this passes only if false was written.
		assertFalse(AppSettings.getBoolean(app, "isfirst", true));

		splash = launch();
		assertTrue(splash.isFinishing());
		assertEquals(null, splash.findViewById(R.id.splash_viewpager));
		assertEquals(EpayTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Back on the first guide page has the same effect as Enter: the tabs open and isfirst becomes
	 * false.
	 */
	@Test
	public void backLeavesTheGuideForTheTabs() {
		SplashActivity splash = launch();
		splash.onBackPressed();
		assertEquals(EpayTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertFalse(AppSettings.getBoolean(app, "isfirst", true));
	}

	/**
	 * After the tab screen opens and settles, the unread query returns no rows, whatever read
	 * state the two inserts were given.
	 */
	@Test
	public void tabScreenMarksReadAndShowsTheImportBannerUntilDismissed() {
		for (String body : new String[] { "code is 111111", "code is 222222" }) {
			ContentValues values = new ContentValues();
			values.put("address", "10690010");
			values.put("merchant_id", 1);
			values.put("body", body.getBytes());
			app.getContentResolver().insert(SmsUris.inboxUri, values);
		}
		EpayTabActivity tabs = Robolectric.buildActivity(EpayTabActivity.class).setup().get();
		DeviceShadows.settle();
		Cursor unread = SmsUris.querySmsUnread(app);
		assertEquals(0, unread.getCount());
		unread.close();
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertTrue(tabs.getLocalActivityManager().getActivity("sms") instanceof SmsGuardSmsActivity);

		View banner = tabs.findViewById(R.id.import_sms_container);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The banner hides while the screen is up, with no restart; the flag is then reset so the
		// next instance shows it again.
		AppSettings.putBoolean(app, "hadImportSms", true);
		assertEquals(View.GONE, banner.getVisibility());
		AppSettings.putBoolean(app, "hadImportSms", false);

		// Cancel hides the banner, and a third instance also starts with it hidden, so the choice
		// is stored.
		tabs = Robolectric.buildActivity(EpayTabActivity.class).setup().get();
		banner = tabs.findViewById(R.id.import_sms_container);
		banner.findViewById(R.id.cancel).performClick();
		assertEquals(View.GONE, banner.getVisibility());
		tabs = Robolectric.buildActivity(EpayTabActivity.class).setup().get();
		assertEquals(View.GONE, tabs.findViewById(R.id.import_sms_container).getVisibility());
	}
}
