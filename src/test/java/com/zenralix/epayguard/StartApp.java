/*
 * Walks the app from its launch broadcast to its tab screen and saves a picture of each stop.
 * Robolectric only records the activities the app starts, so follow builds each recorded intent
 * into a running activity. DeviceShadows.settle runs between steps, so async queries and main-loop
 * messages finish before the next screen is drawn or tapped. Later steps depend on earlier ones:
 * the splash comes from the receiver's start, and the tab activity comes from the splash's enter
 * click.
 */
package com.zenralix.epayguard;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabWidget;

import com.zenralix.epayguard.service.LaunchReceiver;

import telephony.SystemSmsProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -B test -Dtest=StartApp`. Sends the host's plug-in launch broadcast to
 * LaunchReceiver, runs the activities the app itself starts, and draws each screen it reaches to
 * target/start-*.png. Past the first-run guide it acts as a user: pages to the end, taps the enter
 * button, then taps each tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * The decor view has no real window to size it, so each screen is measured and laid out at an
	 * exact 480 by 800 before being drawn into a bitmap of the same size. The file goes under
	 * target, which Maven creates.
	 */
	static void draw(View view, String name) throws Exception {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Runs a started activity as the system would. */
	static Activity follow(Intent started) throws Exception {
		assertNotNull("no activity started", started);
		// setup drives the activity through create, start, postCreate, resume and becoming
		// visible, as launching it would.
		Activity activity = Robolectric.buildActivity(
				Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
		DeviceShadows.settle();
		return activity;
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Registers SystemSmsProvider under the authority "sms", so the app's SMS queries reach a
		// provider.
		Robolectric.setupContentProvider(SystemSmsProvider.class, "sms");
		// The explicit class sends the broadcast straight to LaunchReceiver, whatever the
		// manifest's filters are.
		app.sendBroadcast(new Intent("com.zenralix.security.intent.plugin_launch").setClass(app, LaunchReceiver.class));
		DeviceShadows.settle();
		Activity splash = follow(shadowOf(app).getNextStartedActivity());
		draw(splash.getWindow().getDecorView(), "1-splash");

		ViewPager pager = (ViewPager) splash.findViewById(R.id.splash_viewpager);
		// Jumps to the last guide page with no smooth scroll, so no scroll animation has to run.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		draw(splash.getWindow().getDecorView(), "2-splash-last");
		View enter = null;
		// The pager's children are the pages it keeps alive around the current one, in no fixed
		// order. So the visible enter button is searched for instead of being taken by index.
		for (int i = 0; i < pager.getChildCount() && enter == null; i++) {
			View button = pager.getChildAt(i).findViewById(R.id.splash_enter_button);
			if (button.getVisibility() == View.VISIBLE) enter = button;
		}
		enter.performClick();

		Activity tabs = follow(shadowOf(splash).getNextStartedActivity());
		String[] names = { "3-tab-sms", "4-tab-favorite", "5-tab-setting" };
		TabWidget widget = (TabWidget) tabs.findViewById(android.R.id.tabs);
		// Tab views are clicked in index order 0 to 2, each followed by settle, and names[i]
		// labels the screen reached by tab i.
		for (int i = 0; i < names.length; i++) {
			widget.getChildTabViewAt(i).performClick();
			DeviceShadows.settle();
			draw(tabs.getWindow().getDecorView(), names[i]);
		}
	}
}
