/*
 * Positive button of the unfavorite confirmation: clears the favorite flag of the selected rows,
 * then flips edit mode and lets the activity apply the new state.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.DialogInterface;

final class UnfavoriteConfirmListener implements DialogInterface.OnClickListener {
  final SmsGuardFavoriteActivity activity;

  UnfavoriteConfirmListener(SmsGuardFavoriteActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.adapter.unfavoriteSelected();
    activity.editMode = !activity.editMode;
    SmsGuardFavoriteActivity.updateEditMode(activity);
  }
}
