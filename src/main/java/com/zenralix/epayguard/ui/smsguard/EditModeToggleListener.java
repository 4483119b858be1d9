/*
 * Click handler that flips the activity's edit mode flag, then has the activity refresh itself for
 * the new value.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.view.View;

final class EditModeToggleListener implements View.OnClickListener {
  final SmsGuardFavoriteActivity activity;

  EditModeToggleListener(SmsGuardFavoriteActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.editMode = !activity.editMode;
    SmsGuardFavoriteActivity.updateEditMode(activity);
  }
}
