/*
 * Positive button of the delete confirmation: removes the selected rows through the adapter, then
 * flips edit mode and lets the activity apply it, so the screen leaves the mode the deletion
 * started from.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.DialogInterface;

final class FavoriteDeleteConfirmListener implements DialogInterface.OnClickListener {
  final SmsGuardFavoriteActivity activity;

  FavoriteDeleteConfirmListener(SmsGuardFavoriteActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.adapter.deleteSelected();
    activity.editMode = !activity.editMode;
    SmsGuardFavoriteActivity.updateEditMode(activity);
  }
}
