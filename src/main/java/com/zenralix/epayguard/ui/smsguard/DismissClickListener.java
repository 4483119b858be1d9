/*
 * Dialog button listener that only dismisses the dialog; the stored list item is never read.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final SmsGuardListItem	listItem;

	DismissClickListener(SmsGuardListItem item) {
		listItem = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
