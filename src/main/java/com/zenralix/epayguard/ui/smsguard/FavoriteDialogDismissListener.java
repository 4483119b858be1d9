/*
 * Dialog button handler that just closes the dialog, leaving the favorites selection and edit mode
 * as they were.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.DialogInterface;

final class FavoriteDialogDismissListener implements DialogInterface.OnClickListener {
  final SmsGuardFavoriteActivity activity;

  FavoriteDialogDismissListener(SmsGuardFavoriteActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
