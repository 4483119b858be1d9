/*
 * Click handler for the select-all box: passes its new checked state to the adapter, which selects
 * every row or clears the selection.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.view.View;
import android.widget.CheckBox;

final class SelectAllCheckListener implements View.OnClickListener {
  final SmsGuardFavoriteActivity activity;

  SelectAllCheckListener(SmsGuardFavoriteActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.adapter.selectAll(((CheckBox) v).isChecked());
  }
}
