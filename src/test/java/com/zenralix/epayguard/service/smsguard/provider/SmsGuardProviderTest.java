/*
 * Drives the SMS provider through a ContentResolver and also reads its SQLite file directly
 * through SmsGuardDbHelper, to compare what callers see with what is stored. The tests cover these
 * areas: cipher keys created at application start, including a key whose first byte is zero;
 * bodies kept encrypted on disk but returned as plain text; the hasreply flag and the removal of
 * replies with their SMS; the answers given for an unknown path; the burn-time deletion pass
 * scheduled on the main looper; the favourite filter; and the version-1 upgrade that encrypts old
 * text bodies in the background.
 */
package com.zenralix.epayguard.service.smsguard.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.zenralix.epayguard.EpayGuardApplication;
import com.zenralix.epayguard.device.crypto.SecureCipher;
import com.zenralix.epayguard.settings.AppSettings;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SmsGuardProviderTest {

	private Application app;
	/**
	 * Every provider call in these tests goes through this resolver.
	 */
	private ContentResolver cr;

	@Before
	public void setUp() {
		// The database helper is a process-wide singleton; each test has a fresh application.
		ReflectionHelpers.setStaticField(SmsGuardDbHelper.class, "instance", null);
		app = RuntimeEnvironment.getApplication();
		cr = app.getContentResolver();
	}

	/**
	 * The body is stored as bytes because the provider keeps bodies as blobs.
	 */
	private static ContentValues sms(String body) {
		ContentValues values = new ContentValues();
		values.put("address", "95588");
		values.put("body", body.getBytes());
		return values;
	}

	private SQLiteDatabase db() {
		// Uses the same helper singleton as the provider, so raw queries read the provider's own
		// file.
		return SmsGuardDbHelper.getInstance(app).getReadableDatabase();
	}

	private long column(String sql, long id) {
		// Runs a single-value query, with the id bound to its one "?" parameter.
		return DatabaseUtils.longForQuery(db(), sql, new String[] { String.valueOf(id) });
	}

	private String body(Uri uri) {
		Cursor c = cr.query(uri, null, null, null, null);
		try {
			// Returns null when the URI has no row; otherwise it returns the body as decrypted by
			// the provider.
			return c.moveToFirst() ? new String(c.getBlob(c.getColumnIndex("body"))) : null;
		} finally {
			c.close();
		}
	}

	private int count(Uri uri) {
		Cursor c = cr.query(uri, null, null, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	@Test
	public void appStartStoresCipherKeys() throws Exception {
		// Clearing the cipher singleton makes onCreate build the cipher and store its keys afresh.
		ReflectionHelpers.setStaticField(SmsCipher.class, "sInstance", null);
		app.onCreate();
		assertEquals("1.0", EpayGuardApplication.versionName);
		assertNotNull(AppSettings.getString(app, "epay_encrypt_password"));
		assertNotNull(AppSettings.getString(app, "epay_encrypt_key"));
		SecureCipher cipher = ReflectionHelpers.getStaticField(SmsCipher.class, "sInstance");
		// An encrypt and decrypt round trip proves the stored keys produce a cipher that works.
		assertEquals("paid 100", new String(cipher.decrypt(cipher.newEncryptor().doFinal("paid 100".getBytes()))));
	}

	@Test
	public void keyWithLeadingZeroByteStillOpensTheCipher() {
		String password = "p";
		byte[] key;
		// Tries "p", then "p0", "p1" and so on, until SecureCipher.encrypt returns a key whose
		// first byte is 0.
		for (int i = 0; (key = SecureCipher.encrypt(password))[0] != 0; i++) {
			password = "p" + i;
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : key) {
			// %02x writes each byte as exactly two hex digits, negative bytes included, so the
			// zero first byte is kept as a leading "00".
			hex.append(String.format("%02x", b));
		}
		AppSettings.putString(app, "epay_encrypt_password", password);
		AppSettings.putString(app, "epay_encrypt_key", hex.toString());
		ReflectionHelpers.setStaticField(SmsCipher.class, "sInstance", null);
		// init has to rebuild the cipher from the two stored settings without failing on the
		// leading zero.
		SmsCipher.init(app);
		assertNotNull(ReflectionHelpers.getStaticField(SmsCipher.class, "sInstance"));
	}

	@Test
	public void storesEncryptedReadsPlainAndTracksReplies() {
		Uri uri = cr.insert(SmsUris.inboxUri, sms("code 123456"));
		long id = ContentUris.parseId(uri);
		// An insert through the inbox URI returns a row URI under smsUri.
		assertEquals(ContentUris.withAppendedId(SmsUris.smsUri, id), uri);
		Cursor raw = db().rawQuery("SELECT body, type, read FROM sms WHERE _id=?", new String[] { String.valueOf(id) });
		raw.moveToFirst();
		assertFalse(Arrays.equals("code 123456".getBytes(), raw.getBlob(0)));
		// An inbox insert stores type 0 and read 0.
		assertEquals(0, raw.getInt(1));
		assertEquals(0, raw.getInt(2));
		raw.close();
		assertEquals("code 123456", body(uri));

		// An update with a new body replaces the stored body for one row, and reading back gives
		// the new plain text.
		assertEquals(1, cr.update(uri, sms("paid 100"), null, null));
		assertEquals("paid 100", body(uri));

		ContentValues reply = new ContentValues();
		reply.put("body", "ok".getBytes());
		reply.put("sms_id", id);
		Uri replyUri = cr.insert(ReplyUris.replyUri, reply);
		// Inserting a reply sets hasreply on its SMS to 1, and deleting the reply resets it to 0.
		assertEquals(1, column("SELECT hasreply FROM sms WHERE _id=?", id));
		// Appending the SMS id to the reply URI returns that SMS's reply.
		assertEquals("ok", body(ContentUris.withAppendedId(ReplyUris.replyUri, id)));
		assertEquals(1, cr.delete(replyUri, null, null));
		assertEquals(0, column("SELECT hasreply FROM sms WHERE _id=?", id));

		cr.insert(ReplyUris.replyUri, reply);
		// Deleting the SMS also removes the reply inserted just above, so no replysms row keeps
		// its sms_id.
		assertEquals(1, cr.delete(uri, null, null));
		assertEquals(0, count(SmsUris.smsUri));
		assertEquals(0, column("SELECT COUNT(*) FROM replysms WHERE sms_id=?", id));
	}

	@Test
	public void unknownUrisAnswerAsTheProviderSays() {
		// The "mms" path under the base URI matches no table, and each operation answers in its
		// own way: null, 0, or an exception of a different type.
		Uri unknown = Uri.withAppendedPath(SmsGuardUris.baseUri, "mms");
		assertNull(cr.query(unknown, null, null, null, null));
		assertNull(cr.insert(unknown, sms("x")));
		assertEquals(0, cr.bulkInsert(unknown, new ContentValues[] { sms("x") }));
		try {
			cr.update(unknown, sms("x"), null, null);
			fail();
		} catch (UnsupportedOperationException expected) {
		}
		try {
			cr.delete(unknown, null, null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void expiredBurnRowsAreDeletedByTheProvidersPass() {
		assertEquals(0, count(SmsUris.smsUri)); // the provider and its database are ready
		long now = System.currentTimeMillis(); // the provider compares burn times with the real clock
		ContentValues values = sms("burnt");
		values.put("burn_time", now - 1);
		// This row is already one millisecond past its burn time when it is inserted.
		Uri burnt = cr.insert(SmsUris.inboxUri, values);
		values = sms("later");
		values.put("burn_time", now + 60000);
		Uri later = cr.insert(SmsUris.inboxUri, values);

		// Running the main looper for one second lets the provider's scheduled pass delete the
		// expired row and keep the one a minute ahead.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(0, count(burnt));
		assertEquals(1, count(later));
		// Its time comes (set behind the provider's back, so only the pass it re-armed runs)
		db().execSQL("UPDATE sms SET burn_time=1 WHERE _id=?", new Object[] { ContentUris.parseId(later) });
		// Sixty seconds reach the time of the pass that was re-armed for the later row.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals(0, count(later));
	}

	@Test
	public void favoriteListsOnlyFavourites() {
		// Three rows are inserted, two of them favourites, straight through smsUri.
		for (int favorite : new int[] { 1, 0, 1 }) {
			ContentValues values = sms("fav " + favorite);
			values.put("favorite", favorite);
			cr.insert(SmsUris.smsUri, values);
		}
		Cursor c = cr.query(SmsUris.favoriteUri, null, null, null, null);
		assertEquals(2, c.getCount());
		while (c.moveToNext()) {
			assertEquals("fav 1", new String(c.getBlob(c.getColumnIndex("body"))));
		}
		c.close();
	}

	@Test
	public void upgradeFromVersionOneEncryptsStoredBodies() throws Exception {
		SmsGuardDbHelper helper = SmsGuardDbHelper.getInstance(app);
		// The database file is built by hand in the old layout: the helper's tables are created,
		// plain text bodies are inserted, and the version is set to 1, so the next open through
		// the provider runs onUpgrade.
		app.getDatabasePath("epayguard_smsguard.db").getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
				app.getDatabasePath("epayguard_smsguard.db"), null);
		helper.onCreate(old);
		old.execSQL("INSERT INTO sms (_id, address, body) VALUES (1, '95588', 'old plain')");
		old.execSQL("INSERT INTO replysms (_id, sms_id, body) VALUES (1, 1, 'old reply')");
		old.setVersion(1);
		old.close();

		assertEquals(1, count(SmsUris.smsUri)); // opens the database: onUpgrade starts the migration
		// Adds up the rows whose body is still SQLite text; that total reaches 0 only once both
		// rows are encrypted.
		String sql = "SELECT (SELECT COUNT(*) FROM sms WHERE typeof(body)='text')"
				+ " + (SELECT COUNT(*) FROM replysms WHERE typeof(body)='text' AND _id=?)";
		// The migration runs in the background, so the test polls up to 100 times, 50 ms apart,
		// for about five seconds in all.
		for (int i = 0; i < 100 && column(sql, 1) > 0; i++) {
			Thread.sleep(50);
		}
		assertEquals(0, column(sql, 1));
		// After migration the provider still decrypts each body back to its original text.
		assertEquals("old plain", body(ContentUris.withAppendedId(SmsUris.smsUri, 1)));
		assertEquals("old reply", body(ContentUris.withAppendedId(ReplyUris.replyUri, 1)));
	}
}
