/*
 * Checks two device helpers under Robolectric. The identifier lookup is tested by emptying one
 * source at a time, so each assertion shows which source answers next: telephony device id, then
 * ANDROID_ID, then Build.SERIAL, then a constant. The proxy check is tested by changing the active
 * network's type and its extra info string.
 */
package com.zenralix.epayguard.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

	@Test
	public void deviceIdentifierFallsBackToAndroidIdThenSerialThenUnknown() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
		// With a telephony device id present, that id is returned ahead of every other source.
		tm.setDeviceId("860000000000001");
		assertEquals("860000000000001", DeviceUtils.getDeviceIdentifier(app));

		// A null device id sends the lookup on to ANDROID_ID, which is written here under the
		// ANDROID_ID key name.
		tm.setDeviceId(null);
		Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", DeviceUtils.getDeviceIdentifier(app));

		// With ANDROID_ID blank, the assertion below expects the serial instead.
		Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
		// Build.SERIAL is a static final field, so reflection is the only way to set it in a test.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SER123");
		assertEquals("SER123", DeviceUtils.getDeviceIdentifier(app));

		// When every source is blank the literal "UNKNOWN" comes back.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "");
		assertEquals("UNKNOWN", DeviceUtils.getDeviceIdentifier(app));
	}

	@Test
	public void proxyOnlyOnMobileWapApn() {
		Application app = RuntimeEnvironment.getApplication();
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
		// The APN name travels in the extra info: "CMWAP" asks for a proxy and "cmnet" does not.
		info.setExtraInfo("CMWAP");
		assertTrue(NetworkHelper.isProxyNeeded(app));
		info.setExtraInfo("cmnet");
		assertFalse(NetworkHelper.isProxyNeeded(app));

		// A Wi-Fi network whose extra info is "wap" still gets no proxy, so the network type is
		// checked as well as the APN text.
		info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		info.setExtraInfo("wap");
		// This is a new NetworkInfo object, so it has to be installed as the active network again.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
		assertFalse(NetworkHelper.isProxyNeeded(app));
	}
}
