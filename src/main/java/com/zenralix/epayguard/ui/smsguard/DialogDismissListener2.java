package com.zenralix.epayguard.ui.smsguard;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener {
  final SmsGuardFavoriteActivity activity;

  DialogDismissListener2(SmsGuardFavoriteActivity activity) {
    this.activity = activity;
  }

  /**
   * Only closes the dialog and leaves the activity state unchanged.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
