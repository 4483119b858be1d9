/*
 * Receives the asynchronous query results of the favorites screen and splits them by token into
 * per-category counts and list cursors. Count results update the category panel and are closed
 * here once read; list results for the current category go to the adapter, which then holds the
 * cursor, and results for any other category are closed and dropped.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.view.View;

final class FavoriteQueryHandler extends AsyncQueryHandler {
  final SmsGuardFavoriteActivity activity;

  public FavoriteQueryHandler(SmsGuardFavoriteActivity activity, ContentResolver cr) {
    super(cr);
    this.activity = activity;
  }

  @Override protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
    super.onQueryComplete(token, cookie, cursor);
    // Tokens from 65536 up carry per-category count queries
    if (token >= 65536) {
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          int count = cursor.getInt(0);
          // Subtracting the offset recovers the category: token 65539 updates category 3.
          SmsGuardFavoriteActivity.updateCategoryCount(activity, token - 65536, count);
        }
        cursor.close();
      }
    } else {
      // An empty result for the current category turns off selection, hides the bottom bar and
      // sends message 0 to the activity handler.
      if (token == activity.category && (cursor == null || cursor.getCount() <= 0)) {
        activity.categoryPanel.setEditButtonVisible(false);
        activity.bottomView.setVisibility(View.GONE);
        activity.handler.obtainMessage(0).sendToTarget();
      } else if (token == activity.category) {
        activity.categoryPanel.setEditButtonVisible(true);
      }
      if (token == activity.category) {
        activity.adapter.changeCursor(cursor);
      } else {
        // A result for a category that is no longer selected is closed, so the cursor does not
        // leak.
        if (cursor != null) {
          cursor.close();
        }
      }
    }
  }
}
