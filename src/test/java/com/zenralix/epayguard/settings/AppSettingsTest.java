/*
 * Round-trips an int, a string and a boolean through AppSettings, and checks that a change
 * listener hears only the changes made while it is registered.
 */
package com.zenralix.epayguard.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

	@Test
	public void roundTripAndChangeListener() {
		Application app = RuntimeEnvironment.getApplication();
		// An absent key returns the given default, 3 here, until a value is written.
		assertEquals(3, AppSettings.getInt(app, "burntime", 3));
		AppSettings.putInt(app, "burntime", 1);
		assertEquals(1, AppSettings.getInt(app, "burntime", 3));
		// An absent string has no default and comes back null.
		assertNull(AppSettings.getString(app, "feedback_cache"));
		AppSettings.putString(app, "feedback_cache", "slow");
		assertEquals("slow", AppSettings.getString(app, "feedback_cache"));
		AppSettings.putBoolean(app, "isfirst", false);
		assertFalse(AppSettings.getBoolean(app, "isfirst", true));

		final List<String> keys = new ArrayList<String>();
		// The listener records every key changed while it is registered.
		OnSharedPreferenceChangeListener listener = (prefs, key) -> keys.add(key);
		AppSettings.registerListener(app, listener);
		AppSettings.putBoolean(app, "hadImportSms", true);
		AppSettings.unregisterListener(app, listener);
		// This change comes after unregistering, so the list ends up holding the single key
		// "hadImportSms".
		AppSettings.putBoolean(app, "hadImportSms", false);
		assertEquals(Collections.singletonList("hadImportSms"), keys);
	}
}
