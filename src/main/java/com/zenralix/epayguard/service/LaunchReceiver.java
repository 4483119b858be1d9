/*
 * Opens the splash screen when a broadcast with the plugin launch action arrives; other actions
 * are ignored.
 */
package com.zenralix.epayguard.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenralix.epayguard.ui.SplashActivity;

public class LaunchReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.zenralix.security.intent.plugin_launch".equals(intent.getAction())) {
			Intent activityIntent = new Intent(context, SplashActivity.class);
			// NEW_TASK is needed because a receiver's context is not an Activity.
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(activityIntent);
		}
	}
}
