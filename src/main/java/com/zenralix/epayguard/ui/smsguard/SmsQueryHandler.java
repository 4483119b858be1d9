/*
 * Receives the activity's async query results and routes them by token: count results update the
 * category titles, and list results set the edit controls and feed the adapter.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.view.View;

final class SmsQueryHandler extends AsyncQueryHandler {
    final SmsGuardSmsActivity activity;

    public SmsQueryHandler(SmsGuardSmsActivity activity, ContentResolver cr) {
        super(cr);
        this.activity = activity;
    }

    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        // Tokens from 65536 upwards are per-category count queries.
        if (token >= 65536) {
            // Count cursors are read once and closed here, because nothing else keeps them.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int count = cursor.getInt(0);
                    activity.updateCategoryTitle(token - 65536, count);
                }
                cursor.close();
            }
        } else {
            // A null or empty list result hides the edit button and the bottom bar, and sends 0 to
            // the activity's handler if one is set.
            if (cursor != null && cursor.getCount() > 0) {
                activity.mTabBar.setEditButtonVisible(true);
            } else {
                activity.mTabBar.setEditButtonVisible(false);
                activity.mBottomView.setVisibility(View.GONE);
                if (activity.mHandler != null) {
                    activity.mHandler.obtainMessage(0).sendToTarget();
                }
            }
            // Only a result for the category that is still selected goes to the adapter; a late
            // result from an earlier selection is closed instead.
            if (token == activity.mCategory) {
                activity.mAdapter.changeCursor(cursor);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
