/*
 * At process start, records the app's version name in a static field and initializes
 * MerchantRegistry and SmsCipher with this application.
 */
package com.zenralix.epayguard;

import android.app.Application;
import android.content.pm.PackageManager;

import com.zenralix.epayguard.merchant.MerchantRegistry;
import com.zenralix.epayguard.service.smsguard.provider.SmsCipher;

public class EpayGuardApplication extends Application {
	/**
	 * Set once in onCreate; it stays null until then, and also stays null if the package lookup
	 * throws.
	 */
	public static String versionName;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// the app's own package is always installed
		}
		// MerchantRegistry only stores the application context here and loads its asset lazily on
		// first use, so this call does no I/O.
		MerchantRegistry.init(this);
		SmsCipher.init(this);
	}
}
