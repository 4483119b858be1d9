/*
 * Counts down a list item's burn time by one second per run; at zero or below it deletes the
 * message, otherwise it shows the remaining whole seconds and asks the item to schedule the next
 * update.
 */
package com.zenralix.epayguard.ui.smsguard;

import com.zenralix.epayguard.R;

final class BurnCountdownRunnable implements Runnable {
  final SmsGuardListItem item;

  BurnCountdownRunnable(SmsGuardListItem item) {
    this.item = item;
  }

  @Override public void run() {
    item.mRemainTime -= 1000;
    // Decrement comes first: 3500 ms becomes 2500 and shows 2, while 500 becomes -500 and deletes.
    if (item.mRemainTime <= 0) {
      item.deleteMessage();
    } else {
      item.mBurnTextView.setText(
          item.getContext().getString(R.string.sms_burn_text, item.mRemainTime / 1000));
      item.postUpdateBurnTimeRunnable();
    }
  }
}
