/*
 * Click handler that opens the delete confirmation only when the adapter has at least one selected
 * row; with none selected the click does nothing.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.view.View;

final class DeleteSelectedListener implements View.OnClickListener {
  final SmsGuardFavoriteActivity activity;

  DeleteSelectedListener(SmsGuardFavoriteActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (activity.adapter.getSelectedCount() > 0) {
      SmsGuardFavoriteActivity.showDeleteConfirm(activity);
    }
  }
}
