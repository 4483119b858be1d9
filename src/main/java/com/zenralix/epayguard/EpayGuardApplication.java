package com.zenralix.epayguard;

import android.app.Application;
import android.content.pm.PackageManager.NameNotFoundException;

import com.zenralix.epayguard.service.smsguard.provider.SmsCipher;

public class EpayGuardApplication extends Application {

	public static String versionName;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
		}
		SmsCipher.init(this);
	}
}
