/*
 * Watches for content changes on behalf of the favorites screen and, on every change, recounts
 * each category and requeries the list.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.database.ContentObserver;
import android.net.Uri;

final class FavoriteObserver extends ContentObserver {
  final SmsGuardFavoriteActivity activity;

  FavoriteObserver(SmsGuardFavoriteActivity activity) {
    // With no Handler, change callbacks run on the notifying thread instead of being posted to a
    // looper.
    super(null);
    this.activity = activity;
  }

  @Override public void onChange(boolean selfChange) {
    // Routes the one-argument callback into the two-argument one, so both delivery paths refresh
    // alike.
    onChange(selfChange, null);
  }

  @Override public void onChange(boolean selfChange, Uri uri) {
    activity.countFavoritesPerCategory();
    activity.queryFavorites();
  }
}
