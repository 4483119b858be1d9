/*
 * Background service with two actions. "query_telephony_db" replies through the caller's
 * ResultReceiver with the merchant registry's trusted apps. "receive_sms" stores the message in
 * the guarded inbox when the sender maps to a merchant and that merchant's matcher parses the
 * body, then refreshes the unread notification. Any failure on that path instead writes the
 * message to the system SMS inbox as unread.
 */
package com.zenralix.epayguard.service.smsguard;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.Telephony;

import com.zenralix.epayguard.merchant.MerchantRegistry;
import com.zenralix.epayguard.service.smsguard.provider.SmsUris;
import com.zenralix.epayguard.smscontent.extract.MatchResult;

public class SmsGuardReceiver extends IntentService {

	public SmsGuardReceiver() {
		super("SmsGuardReceiver");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		// Only the query branch uses the receiver and needs it present in the intent.
		ResultReceiver resultReceiver = intent.getParcelableExtra("receiver");
		if ("query_telephony_db".equals(action)) {
			Bundle ret = new Bundle();
			ret.setClassLoader(getClassLoader());
			ret.putParcelableArrayList("trust_apps",
					MerchantRegistry.getTrustApps());
			resultReceiver.send(0, ret);
		} else if ("receive_sms".equals(action)) {
			String address = intent.getStringExtra("number");
			String content = intent.getStringExtra("content");
			int simId = intent.getIntExtra("simId", 0);
			int type = 0;
			try {
				int merchantId = -1;
				// The do/while(false) makes a single pass: success returns from inside it, and
				// each failure throws to the shared fallback below.
				do {
					// get merchant
					merchantId = MerchantRegistry.findMerchantId(address);
					// A negative id means no merchant is known for the address.
					if (merchantId < 0) {
						throw new Exception();
					}

					// try to parse.
					MatchResult matchResult = null;
					// Matcher exceptions count the same as no match.
					try {
						matchResult = MerchantRegistry.getMatcher(merchantId)
								.match(content);
					} catch (Exception e) {
					}
					if (matchResult == null) {
						throw new Exception();
					}
					// The match's extra flags become the stored content_type.
					type = matchResult.getExtraFlags();
					ContentValues values = new ContentValues();
					values.put("address", address);
					values.put("body",
							content == null ? null : content.getBytes());
					values.put("date", System.currentTimeMillis());
					values.put("merchant_id", merchantId);
					values.put("content_type", type);
					// New guarded rows always start with security_type 0.
					values.put("security_type", 0);
					values.put("sim_id", simId);
					getContentResolver().insert(SmsUris.inboxUri, values);
					SmsNotifier.updateUnreadNotification(this);
					return;
				} while (false);
			} catch (Exception e) {
				e.printStackTrace();
				// fall back to the android sms application
				ContentValues values = new ContentValues();
				// address is plaintext
				values.put("address", address);
				// body is plaintext
				values.put("body", content);
				values.put("date", System.currentTimeMillis());
				values.put("read", 0);
				getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
			}
		}
	}
}
