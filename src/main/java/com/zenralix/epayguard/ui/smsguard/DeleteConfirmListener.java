/*
 * Positive button of the activity's delete dialog. It deletes the adapter's selected items, flips
 * mEditMode and then calls updateEditMode, which reads the flipped flag.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final SmsGuardSmsActivity activity;

    DeleteConfirmListener(SmsGuardSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.mAdapter.deleteSelected();
        activity.mEditMode = !activity.mEditMode;
        activity.updateEditMode();
    }
}
