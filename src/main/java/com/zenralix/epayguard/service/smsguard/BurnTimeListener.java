/*
 * Dialog button handler that stores an expiry time on the message row, then closes the dialog and
 * the alert activity.
 */
package com.zenralix.epayguard.service.smsguard;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;

final class BurnTimeListener implements DialogInterface.OnClickListener {
	final Uri uri;
	final SmsGuardAlertActivity activity;
	final int[] burnTimes;
	final int selectedIndex;

	BurnTimeListener(SmsGuardAlertActivity activity, Uri uri, int[] burnTimes,
			int selectedIndex) {
		this.activity = activity;
		this.uri = uri;
		this.burnTimes = burnTimes;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ContentValues values = new ContentValues();
		// The value is now plus the chosen array entry, e.g. an entry of 60000 added at millis T
		// stores T+60000.
		values.put("burn_time",
				System.currentTimeMillis() + burnTimes[selectedIndex]);
		activity.getContentResolver().update(uri, values, null, null);
		dialog.dismiss();
		activity.finish();
	}
}
