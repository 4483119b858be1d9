/*
 * Handles the bottom bar's delete button: it opens the activity's confirmation dialog only when at
 * least one item is selected, otherwise it does nothing.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final SmsGuardSmsActivity activity;

    DeleteClickListener(SmsGuardSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.mAdapter.getSelectedCount() > 0) {
            activity.showDeleteDialog();
        }
    }
}
