/*
 * Device helpers: one converts density-independent pixels to pixels with the current display
 * metrics, and one picks a device identifier from a chain of fallbacks that ends in a fixed
 * placeholder.
 */
package com.zenralix.epayguard.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import java.lang.reflect.Field;

public final class DeviceUtils {

	public static float dpToPx(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Tries the telephony device id, then ANDROID_ID, then on versions after Froyo the
	 * Build.SERIAL field read by reflection; each step runs only while the result so far is null
	 * or empty.
	 */
	public static String getDeviceIdentifier(Context context) {
		String identifier = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			identifier = tm.getDeviceId();
		} catch (Exception e) {
		}
		if (identifier == null || identifier.length() == 0) {
			identifier = Settings.System.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		if ((identifier == null || identifier.length() == 0)
				&& Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			try {
				Field serialField = Build.class.getDeclaredField("SERIAL");
				serialField.setAccessible(true);
				identifier = (String) serialField.get(null);
			} catch (Exception e) {
			}
		}
		// Callers therefore always get a non-empty string.
		if (identifier == null || identifier.length() == 0) {
			identifier = "UNKNOWN";
		}
		return identifier;
	}
}
