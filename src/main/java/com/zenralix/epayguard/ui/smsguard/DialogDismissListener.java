/*
 * Negative button of the activity's delete dialog. It only dismisses the dialog, so the selection
 * and edit mode stay as they were.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final SmsGuardSmsActivity activity;

    DialogDismissListener(SmsGuardSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
