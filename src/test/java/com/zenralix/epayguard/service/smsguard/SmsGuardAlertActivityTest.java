/*
 * Stores a merchant SMS through the provider's inbox URI and opens SmsGuardAlertActivity on the
 * returned row URI. The test then works the dialog's views and reads the resulting columns back
 * through the content resolver. DeviceShadows.settle runs after each click or broadcast, before
 * any column is read, so the assertions see the settled state. The reply test also replays the
 * sent PendingIntent's saved intent with different result codes, to follow the reply row's status
 * through each outcome.
 */
package com.zenralix.epayguard.service.smsguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.zenralix.epayguard.DeviceShadows;
import com.zenralix.epayguard.R;
import com.zenralix.epayguard.service.smsguard.provider.ReplyUris;
import com.zenralix.epayguard.service.smsguard.provider.SmsUris;
import com.zenralix.epayguard.settings.AppSettings;
import com.zenralix.epayguard.smscontent.span.ClickableUrlSpan;
import com.zenralix.epayguard.smscontent.span.CopyClickableSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

/** Job: the new-SMS alert, its reply and burn branches, and the reply's sent status. */
@RunWith(RobolectricTestRunner.class)
public class SmsGuardAlertActivityTest {
	private Application app;

	@Before
	public void setUp() {
		// Shared state in DeviceShadows is reset before each test, so rows and columns read below
		// come only from that test.
		DeviceShadows.resetVault();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * The address becomes "1069000" followed by the merchant id, so merchant 1 gives "10690001".
	 * The body is stored as bytes, and merchant_id picks the matcher used to decorate the alert.
	 */
	private Uri store(int merchant, String body) {
		ContentValues values = new ContentValues();
		values.put("address", "1069000" + merchant);
		values.put("body", body.getBytes());
		values.put("merchant_id", merchant);
		return app.getContentResolver().insert(SmsUris.inboxUri, values);
	}

	private Dialog alert(Uri sms) {
		// setup() takes the activity through create, start and resume. The alert is then read from
		// the most recently shown Dialog.
		Robolectric.buildActivity(SmsGuardAlertActivity.class, new Intent().setData(sms)).setup();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Reads a single-row URI and returns one column of its first row as a long.
	 */
	private long column(Uri uri, String name) {
		Cursor c = app.getContentResolver().query(uri, null, null, null, null);
		c.moveToFirst();
		long value = c.getLong(c.getColumnIndex(name));
		c.close();
		return value;
	}

	private static <T> int spans(TextView view, Class<T> type) {
		// Counts the spans of one type across the whole text, which must be a Spanned.
		return ((Spanned) view.getText()).getSpans(0, view.length(), type).length;
	}

	@Test
	public void replyIsStoredSentAndGetsItsStatus() throws Exception {
		Uri sms = store(1, "Your Demo Bank verification code is 482913. Questions? Call 4008001234.");
		Dialog dialog = alert(sms);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		// The "[copy]" and "[call]" markers are inserted in front of the code and the phone
		// number.
		assertEquals("Your Demo Bank verification code is [copy]482913. Questions? Call [call]4008001234.", message.getText().toString());
		assertEquals(1, spans(message, CopyClickableSpan.class));
		// The phone number carries a ClickableUrlSpan, which is the only one in the text.
		assertEquals(1, spans(message, ClickableUrlSpan.class));
		// Without LinkMovementMethod the clickable spans in the TextView would not react to
		// touches.
		assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
		assertEquals("10690001", ((TextView) dialog.findViewById(R.id.phonenumber)).getText().toString());

		dialog.findViewById(R.id.btn_reply).performClick();
		EditText reply = (EditText) dialog.findViewById(R.id.reply_editview);
		// The reply box opens already filled with the verification code taken from the SMS.
		assertEquals("482913", reply.getText().toString());
		dialog.findViewById(R.id.send).performClick();
		DeviceShadows.settle();

		long smsId = ContentUris.parseId(sms);
		// The reply row is addressed by the SMS id appended to the reply URI.
		Uri replies = ContentUris.withAppendedId(ReplyUris.replyUri, smsId);
		// Status 1 is set once the reply is sent, and the original SMS is marked read at the same
		// time.
		assertEquals(1, column(replies, "status"));
		assertEquals(1, column(sms, "read"));
		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("10690001", sent.getDestinationAddress());
		assertEquals("482913", sent.getParts().get(0));

		// The last sent PendingIntent's saved intent is broadcast with chosen result codes, which
		// plays the role of the radio reporting the result: RESULT_OK moves the status to 2 and a
		// generic failure moves it to 3.
		Intent result = shadowOf(sent.getSentIntents().get(sent.getSentIntents().size() - 1)).getSavedIntent();
		app.sendOrderedBroadcast(result, null, null, null, Activity.RESULT_OK, null, null);
		DeviceShadows.settle();
		assertEquals(2, column(replies, "status"));
		app.sendOrderedBroadcast(result, null, null, null, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
		DeviceShadows.settle();
		assertEquals(3, column(replies, "status"));
	}

	@Test
	public void burnButtonSetsTheBurnTimeAndClosingMarksRead() {
		// A burntime setting of 1 gives the label "After 1 hour" and a burn time one hour
		// (3,600,000 ms) ahead.
		AppSettings.putInt(app, "burntime", 1);
		Uri sms = store(2, "Demo Pay: code 5830 confirms your payment of 99.90. Details at www.demopay.test/orders");
		Dialog dialog = alert(sms);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		assertEquals(1, spans(message, CopyClickableSpan.class));
		assertEquals(1, spans(message, ClickableUrlSpan.class));
		TextView burn = (TextView) dialog.findViewById(R.id.button2);
		assertEquals("Burn: After 1 hour", burn.getText().toString());
		long before = System.currentTimeMillis();
		burn.performClick();
		DeviceShadows.settle();
		long burnTime = column(sms, "burn_time");
		// The bounds run from the time before the click plus one hour to the time after the click
		// plus one hour, which tolerates the clock moving while the click is handled.
		assertTrue(burnTime >= before + 3600000 && burnTime <= System.currentTimeMillis() + 3600000);
		assertEquals(1, column(sms, "read"));
	}
}
