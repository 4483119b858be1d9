/*
 * Closes the dialog and finishes the alert activity; the dismiss also reaches the activity's
 * onDismiss, which marks the message read.
 */
package com.zenralix.epayguard.service.smsguard;

import android.content.DialogInterface;

final class DismissAlertListener implements DialogInterface.OnClickListener {
	final SmsGuardAlertActivity activity;

	DismissAlertListener(SmsGuardAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
