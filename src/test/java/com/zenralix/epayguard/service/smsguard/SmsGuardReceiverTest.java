/*
 * Sends intents straight to the SmsGuardReceiver IntentService and checks what follows. A
 * "receive_sms" from a merchant number is stored through the provider with its body encrypted on
 * disk, and it raises a notification and an alert activity. A "receive_sms" from any other number
 * goes to the system SMS inbox. A "query_telephony_db" request is answered through the
 * ResultReceiver it carries, with the trust-app list.
 */
package com.zenralix.epayguard.service.smsguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.Telephony;

import com.zenralix.epayguard.DeviceShadows;
import com.zenralix.epayguard.service.smsguard.provider.SmsUris;

import telephony.SystemSmsProvider;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the host forwards SMS to the SmsGuardReceiver service and asks it for the trust apps. */
@RunWith(RobolectricTestRunner.class)
public class SmsGuardReceiverTest {
	/**
	 * Holds a code, an amount and a phone number, so the stored content_type can be checked
	 * against the match flags.
	 */
	static final String BANK_SMS = "Your Demo Bank verification code is 482913 for a payment of 250.00. Questions? Call 4008001234.";
	private Application app;

	@Before
	public void setUp() {
		DeviceShadows.resetVault();
		app = RuntimeEnvironment.getApplication();
	}

	private void forward(Intent intent) {
		// handleIntent runs the service's work on the test thread, so the results can be asserted
		// as soon as this returns.
		Robolectric.buildIntentService(SmsGuardReceiver.class, intent.setClass(app, SmsGuardReceiver.class)).create().handleIntent();
	}

	private void receive(String number, String content) {
		forward(new Intent("receive_sms").putExtra("number", number).putExtra("content", content));
	}

	private Notification unreadNotification() {
		// The notification is looked up by tag "unread_sms" and id 0; a second SMS reuses that
		// slot.
		return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification("unread_sms", 0);
	}

	@Test
	public void merchantSmsGoesEncryptedIntoTheVaultWithNotification() {
		receive("10690010", BANK_SMS);
		// Read through the provider, the body comes back as plain text.
		Cursor c = app.getContentResolver().query(SmsUris.smsUri, null, null, null, null);
		c.moveToFirst();
		assertEquals(1, c.getCount());
		assertEquals(BANK_SMS, new String(c.getBlob(c.getColumnIndex("body"))));
		// code (level 1) | amount (level 16) | phone (level 0)
		assertEquals(17, c.getInt(c.getColumnIndex("content_type")));
		assertEquals(1, c.getInt(c.getColumnIndex("merchant_id")));
		long id = c.getLong(c.getColumnIndex("_id"));
		c.close();
		// Opening the database file directly goes around the provider, so the body read here is
		// the stored bytes, which must differ from the message text.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("epayguard_smsguard.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor raw = db.rawQuery("SELECT body, read FROM sms", null);
		raw.moveToFirst();
		assertFalse(Arrays.equals(BANK_SMS.getBytes(), raw.getBlob(0)));
		assertEquals(0, raw.getInt(1));
		raw.close();
		db.close();

		Notification single = unreadNotification();
		// The title joins the sender number with the merchant's name in parentheses.
		assertEquals("10690010 (Demo Bank)", single.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(BANK_SMS, single.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(SmsGuardAlertActivity.class.getName(), alert.getComponent().getClassName());
		// The alert activity is started on the stored row's URI, smsUri followed by "/" and the
		// row id.
		assertEquals(SmsUris.smsUri + "/" + id, alert.getDataString());

		receive("10690020", "Demo Pay: code 5830 confirms your payment of 99.90. Details at www.demopay.test/orders");
		// With two unread SMS the same notification switches to a count.
		assertEquals("2 new payment SMS", unreadNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void otherSmsGoesToTheSystemInbox() {
		// Registers a test provider under the "sms" authority, so writes to the Telephony inbox
		// URI have somewhere to land and can be queried back.
		Robolectric.setupContentProvider(SystemSmsProvider.class, "sms");
		// "10086" is not a merchant number, so nothing reaches the app's own store.
		receive("10086", "Your balance is low");
		Cursor c = app.getContentResolver().query(SmsUris.smsUri, null, null, null, null);
		assertEquals(0, c.getCount());
		c.close();
		c = app.getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI, new String[] { "address", "body", "read" }, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("10086", c.getString(0));
		assertEquals("Your balance is low", c.getString(1));
		// The system inbox row is stored unread.
		assertEquals(0, c.getInt(2));
		c.close();
	}

	@Test
	public void trustAppQueryAnswersTheReceiver() {
		PackageInfo pay = new PackageInfo();
		pay.packageName = "com.demopay.wallet";
		pay.applicationInfo = new ApplicationInfo();
		pay.applicationInfo.packageName = pay.packageName;
		shadowOf(app.getPackageManager()).installPackage(pay);
		// A one-element array holds the reply, because the anonymous class can only capture
		// effectively final variables.
		Bundle[] answer = new Bundle[1];
		// A ResultReceiver built with a null handler runs onReceiveResult on the sending thread,
		// so answer[0] is filled before forward returns.
		forward(new Intent("query_telephony_db").putExtra("receiver", new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				answer[0] = resultData;
			}
		}));
		ArrayList<ApplicationInfo> apps = answer[0].getParcelableArrayList("trust_apps");
		assertEquals(1, apps.size());
		assertEquals("com.demopay.wallet", apps.get(0).packageName);
	}
}
