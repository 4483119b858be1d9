/*
 * Dialog button handler for the favorites screen that closes the dialog without changing any
 * selection or data.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
  final SmsGuardFavoriteActivity activity;

  CancelDialogListener(SmsGuardFavoriteActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
