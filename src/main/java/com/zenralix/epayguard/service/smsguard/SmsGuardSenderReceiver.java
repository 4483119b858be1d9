/*
 * Records the result of a sent reply on its row: status 2 for success, 3 otherwise, acting only on
 * the intent flagged as the last part.
 */
package com.zenralix.epayguard.service.smsguard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenralix.epayguard.service.smsguard.provider.ReplyUris;

public class SmsGuardSenderReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.zenralix.security.MESSAGE_SENT")) {
			if (intent.getBooleanExtra("extra_message_sent", false)) {
				if (getResultCode() != Activity.RESULT_OK) {
					ReplyUris.updateStatus(context, intent.getData(), 3);
				} else {
					ReplyUris.updateStatus(context, intent.getData(), 2);
				}
			}
		} 
	}
}
