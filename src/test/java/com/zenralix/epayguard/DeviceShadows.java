package com.zenralix.epayguard;

import static org.robolectric.Shadows.shadowOf;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test side: gives back real framework classes where Robolectric's shadows act unlike a device.
 * TabHost, TabSpec, TabActivity and ActivityGroup (the shadows never start an intent tab), so the
 * real LocalActivityManager starts the tab activities; AsyncQueryHandler (the shadow answers
 * inside startQuery, the device on a later main-loop turn); SmsManager gets the SIM's subscription
 * that a device's SMS service names. Registered in robolectric.properties.
 */
public final class DeviceShadows {
	/** Lets queued async queries finish and their results reach the main thread. */
	public static void settle() {
		for (int i = 0; i < 3; i++) {
			Looper worker = ReflectionHelpers.getStaticField(AsyncQueryHandler.class, "sLooper");
			if (worker != null) {
				shadowOf(worker).idle();
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Drops the vault's database helper, which would outlive the previous test's application. */
	public static void resetVault() {
		ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(DeviceShadows.class.getClassLoader(),
				"com.zenralix.epayguard.service.smsguard.provider.SmsGuardDbHelper"), "instance", null);
	}

	@Implements(SmsManager.class)
	public static class DeviceSmsManager extends ShadowSmsManager {
		@Implementation
		protected int getSubscriptionId() {
			return 1;
		}
	}

	@Implements(AsyncQueryHandler.class)
	public static class RealAsyncQueryHandler {
	}

	@Implements(android.widget.TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(android.widget.TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(android.app.TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(android.app.ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(value = android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
