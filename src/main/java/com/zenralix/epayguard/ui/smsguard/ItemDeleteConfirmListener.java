/*
 * Dialog button listener that deletes the bound item's SMS through the list item, ignoring which
 * button was pressed.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.DialogInterface;

final class ItemDeleteConfirmListener implements DialogInterface.OnClickListener {
	final SmsGuardListItem	listItem;

	ItemDeleteConfirmListener(SmsGuardListItem item) {
		listItem = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		listItem.deleteSms();
	}

}
