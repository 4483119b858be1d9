/*
 * Decides whether the device is on a beta list by reading the telephony device id as a hexadecimal
 * long and scanning a bundled asset of longs for it.
 */
package com.zenralix.epayguard.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.DataInputStream;

public final class BetaUserChecker {

	// Any failure while reading the device id or the list counts as a beta user.
	public static boolean isBetaUser(Context context) {
		boolean betaUser = true;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = telephonyManager.getDeviceId();
			// An id longer than 16 characters is cut to the 15 characters from index 1 on, so a
			// 17-character id keeps indices 1 through 15.
			if (deviceId.length() > 16) {
				deviceId = deviceId.substring(1, 16);
			}
			long deviceIdLong = Long.parseLong(deviceId, 16);
			DataInputStream in = new DataInputStream(context.getAssets().open(
					"betauser.ini"));
			// The asset starts with an 8-byte count and then holds that many 8-byte entries; a
			// short file throws and so counts as beta.
			long count = in.readLong();
			for (int i = 0; i < count; ++i) {
				if (in.readLong() == deviceIdLong) {
					return true;
				}
			}
			in.close();
			return false;
		} catch (Exception e) {
		}
		return betaUser;
	}

}
