/*
 * Static wrappers over a context's default SharedPreferences: getters return the stored value or
 * the given default, and setters write one key and commit it synchronously. Listeners can be
 * registered on that same store to observe changes made through these setters.
 */
package com.zenralix.epayguard.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.preference.PreferenceManager;

/**
 * Application settings, all kept in one SharedPreferences store
 */
public final class AppSettings {

	/**
	 * Held only in memory, not in the preferences store, so it resets to false whenever the
	 * process restarts.
	 */
	public static boolean legacyMode;

	private static SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int getInt(Context context, String key, int defValue) {
		// SharedPreferences throws ClassCastException when the key holds a value of another type,
		// rather than returning defValue.
		return getPrefs(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		// commit() blocks the calling thread until the store is written; each setter performs one
		// separate commit for its single key.
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static String getString(Context context, String key) {
		// Returns null, not an empty string, when the key is absent.
		return getPrefs(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPrefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static void registerListener(Context context,
			OnSharedPreferenceChangeListener listener) {
		// SharedPreferences keeps registered listeners only weakly, so the caller must hold a
		// strong reference to the listener, or it may silently stop receiving changes.
		getPrefs(context).registerOnSharedPreferenceChangeListener(listener);
	}

	public static void unregisterListener(Context context,
			OnSharedPreferenceChangeListener listener) {
		getPrefs(context).unregisterOnSharedPreferenceChangeListener(listener);
	}
}
