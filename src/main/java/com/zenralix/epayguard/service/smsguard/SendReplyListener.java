/*
 * Sends the edited reply as a multipart SMS after recording it in the reply provider with status
 * 1, so that the send-result broadcast can update that row.
 */
package com.zenralix.epayguard.service.smsguard;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;

import com.zenralix.epayguard.service.smsguard.provider.ReplyUris;

import java.util.ArrayList;

final class SendReplyListener implements View.OnClickListener {
	final SmsGuardAlertActivity activity;
	final EditText text;
	final long smsId;
	final String address;

	SendReplyListener(SmsGuardAlertActivity activity, EditText text,
			long smsId, String address) {
		this.activity = activity;
		this.text = text;
		this.smsId = smsId;
		this.address = address;
	}

	@Override
	public final void onClick(View v) {
		SmsManager smsManager = SmsManager.getDefault();
		String content = text.getText().toString();
		ArrayList<String> divideContents = smsManager.divideMessage(content);
		int size = divideContents.size();
		// When divideMessage returns no parts, nothing is stored or sent and the alert stays open.
		if (size > 0) {
			ContentValues values = new ContentValues();
			// The body is stored as bytes, like the guarded inbox rows.
			values.put("body", content.getBytes());
			values.put("sms_id", smsId);
			values.put("date", System.currentTimeMillis());
			values.put("status", 1);
			Uri replyUri = activity.getContentResolver().insert(
					ReplyUris.replyUri, values);
			ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
			for (int i = 0; i < size; ++i) {
				// sent receiver is always in same application with sender.
				Intent intent = new Intent("com.zenralix.security.MESSAGE_SENT",
						replyUri, activity, SmsGuardSenderReceiver.class);
				// Only the last part gets the extra and request code 1; earlier parts carry
				// identical intents with code 0 and so share one PendingIntent. With three parts,
				// parts 0 and 1 use code 0 and part 2 uses code 1, and only part 2's result
				// updates the row.
				int requestCode = 0;
				if (i == size - 1) {
					intent.putExtra("extra_message_sent", true);
					requestCode = 1;
				}
				PendingIntent sentIntent = PendingIntent.getBroadcast(
						activity, requestCode, intent, 0);
				sentIntents.add(sentIntent);
			}
			smsManager.sendMultipartTextMessage(address, null, divideContents,
					sentIntents, null);
			// Dismissing first runs the activity's onDismiss, which marks the message read.
			if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
				activity.alertDialog.dismiss();
			}
			activity.finish();
		}
	}
}
