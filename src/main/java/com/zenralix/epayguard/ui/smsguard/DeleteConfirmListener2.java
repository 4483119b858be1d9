package com.zenralix.epayguard.ui.smsguard;

import android.content.DialogInterface;

final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
  final SmsGuardFavoriteActivity activity;

  DeleteConfirmListener2(SmsGuardFavoriteActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.adapter.deleteSelected();
    // Edit mode is flipped after deleting, so a confirmation opened from edit mode ends it.
    activity.editMode = !activity.editMode;
    SmsGuardFavoriteActivity.updateEditMode(activity);
  }
};
