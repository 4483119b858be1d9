/*
 * Bottom bar select-all handler: the clicked view is cast to CheckBox, and its new checked state
 * is passed to the adapter to select or clear every item.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.view.View;
import android.widget.CheckBox;

final class SelectAllClickListener implements View.OnClickListener {
    final SmsGuardSmsActivity activity;

    SelectAllClickListener(SmsGuardSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final boolean checked = ((CheckBox) v).isChecked();
        activity.mAdapter.selectAll(checked);
    }
}
