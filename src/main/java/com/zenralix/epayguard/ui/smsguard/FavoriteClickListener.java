/*
 * Toggles an SMS's favorite flag. It writes the inverted value to the matching row of the SMS
 * content provider, then flips the in-memory flag, shows or hides the icon and asks the item to
 * refresh.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.ContentValues;
import android.view.View;

import com.zenralix.epayguard.service.smsguard.provider.SmsUris;

final class FavoriteClickListener implements View.OnClickListener {
	final SmsGuardListItem	listItem;

	FavoriteClickListener(SmsGuardListItem item) {
		listItem = item;
	}

	@Override
	public final void onClick(View v) {
		ContentValues values = new ContentValues(1);
		// Stored as 1 or 0, the opposite of the current flag.
		values.put("favorite", listItem.mItem.favorite ? 0 : 1);
		listItem.getContext()
				.getContentResolver()
				.update(SmsUris.smsUri, values, "_id=" + listItem.mItem.id,
						null);
		// Flipped only after the update, so the in-memory flag matches the value just written.
		listItem.mItem.favorite = !listItem.mItem.favorite;
		if (listItem.mItem.favorite) {
			listItem.mFavoriteIcon.setVisibility(View.VISIBLE);
		} else {
			listItem.mFavoriteIcon.setVisibility(View.GONE);
		}
		listItem.updateFavorite();
	}

}
