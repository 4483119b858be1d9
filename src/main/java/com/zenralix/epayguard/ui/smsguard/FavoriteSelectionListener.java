/*
 * Forwards adapter selection count changes to the activity so its bottom buttons can reflect how
 * many rows are selected.
 */
package com.zenralix.epayguard.ui.smsguard;

final class FavoriteSelectionListener implements SelectionCountListener {
  final SmsGuardFavoriteActivity activity;

  FavoriteSelectionListener(SmsGuardFavoriteActivity activity) {
    this.activity = activity;
  }

  @Override public void onSelectionCountChanged(int count) {
    activity.updateBottomButtons(count);
  }
}
