/*
 * Forwards the adapter's selected-item count to the activity, which relabels the delete button and
 * syncs the select-all checkbox.
 */
package com.zenralix.epayguard.ui.smsguard;

final class SelectionChangeListener implements SelectionCountListener {
    final SmsGuardSmsActivity activity;

    SelectionChangeListener(SmsGuardSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionCountChanged(int count) {
        activity.updateSelectionState(count);
    }
}
