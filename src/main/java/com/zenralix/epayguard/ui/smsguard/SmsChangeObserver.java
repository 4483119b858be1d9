/*
 * Content observer that re-runs the activity's count and message queries on every change
 * notification.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.database.ContentObserver;
import android.net.Uri;

final class SmsChangeObserver extends ContentObserver {
	final SmsGuardSmsActivity	activity;

	SmsChangeObserver(SmsGuardSmsActivity activity) {
		// With no Handler, onChange runs on the thread that delivers the notification.
		super(null);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		onChange(selfChange, null);
	}

	@Override
	public final void onChange(boolean selfChange, Uri uri) {
		activity.queryCounts();
		activity.queryMessages();
	}
}
