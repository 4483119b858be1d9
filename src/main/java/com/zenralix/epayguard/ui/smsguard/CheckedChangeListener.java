/*
 * Forwards a compound button's checked change to the list item's listener, passing the item's
 * position and id.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.widget.CompoundButton;

final class CheckedChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	final SmsGuardListItem		listItem;

	CheckedChangeListener(SmsGuardListItem item) {
		listItem = item;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Drops the event when no listener is set, the position is negative or no item is bound.
		if (listItem.mListener != null && listItem.mPosition >= 0
				&& listItem.mItem != null)
			listItem.mListener.onCheckedChanged(isChecked, listItem.mPosition,
					listItem.mItem.id);
	}
}
