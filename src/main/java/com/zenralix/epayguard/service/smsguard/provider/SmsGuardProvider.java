/*
 * Serves the sms and replysms tables of SmsGuardDbHelper through a ContentProvider under the
 * com.zenralix.epayguard.smsguard authority. Writes pass body through SmsCipher.encrypt before
 * storing it, and query wraps non-empty results in BodyCursor so getBlob on body goes through
 * decrypt. Every successful write notifies observers and reschedules deleteExpired on a
 * main-thread handler. deleteExpired deletes sms rows whose positive burn_time has passed and
 * schedules the next run for the earliest remaining burn_time. onCreate sets handler and dbHelper,
 * which every other path relies on.
 */
package com.zenralix.epayguard.service.smsguard.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.database.DatabaseUtilsCompat;
import android.text.TextUtils;
import android.util.Log;

/**
 * 短信保险箱内容提供者
 */
public class SmsGuardProvider extends ContentProvider
{

	private static final String	LOG_TAG	= "SmsGuardProvider";

	private static final int PROVIDER_SMS = 1;
	private static final int PROVIDER_SMS_ID = 2;

	private static final int PROVIDER_SMS_SENDING = 3;
	private static final int PROVIDER_SMS_INBOX = 4;
	private static final int PROVIDER_SMS_OUTBOX = 5;
	private static final int PROVIDER_SMS_FAVORITE = 6;

	private static final int PROVIDER_REPLY = 7;
	private static final int PROVIDER_REPLY_ID = 8;
	private static final int PROVIDER_REPLY_ID2 = 9;

	/**
	 * Maps paths to the PROVIDER_ codes. # matches digits only, so sms/inbox, sms/outbox and the
	 * other named paths reach their own entries rather than sms/#.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static
	{
		uriMatcher.addURI("com.zenralix.epayguard.smsguard", "sms", PROVIDER_SMS);
		uriMatcher.addURI("com.zenralix.epayguard.smsguard", "sms/#", PROVIDER_SMS_ID);
		uriMatcher.addURI("com.zenralix.epayguard.smsguard", "sms/sending",
				PROVIDER_SMS_SENDING);
		uriMatcher.addURI("com.zenralix.epayguard.smsguard", "sms/inbox",
				PROVIDER_SMS_INBOX);
		uriMatcher.addURI("com.zenralix.epayguard.smsguard", "sms/outbox",
				PROVIDER_SMS_OUTBOX);
		uriMatcher.addURI("com.zenralix.epayguard.smsguard", "sms/favorite",
				PROVIDER_SMS_FAVORITE);
		uriMatcher.addURI("com.zenralix.epayguard.smsguard", "reply", PROVIDER_REPLY);
		uriMatcher.addURI("com.zenralix.epayguard.smsguard", "reply/#", PROVIDER_REPLY_ID);
	}

	private SQLiteOpenHelper	dbHelper;

	private Handler 			handler;
	/**
	 * A single Runnable instance, so removeCallbacks can cancel a pending run before a new one is
	 * posted.
	 */
	private Runnable 			cleanupTask	= new DeleteExpiredTask(this);

	/**
	 * Replaces columnName in values with SmsCipher.encrypt of its getAsByteArray form. It does
	 * nothing when values is null, the name is empty or the key is absent. If encrypt throws, the
	 * stack trace is printed and the unencrypted value stays in values to be stored as-is.
	 */
	private static void encodeColumn(ContentValues values, String columnName)
	{
		if (values != null && !TextUtils.isEmpty(columnName))
		{
			if (values.containsKey(columnName))
			{
				byte[] bytes = values.getAsByteArray(columnName);
				try
				{
					byte[] encoded = SmsCipher.encrypt(bytes);
					values.put(columnName, encoded);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Notifies uri, and smsUri too when notifySms is set. It then pushes the expiry check to one
	 * second from now; removing the pending callback first collapses a burst of writes into one
	 * scheduled run.
	 */
	private void notifyChange(Uri uri, boolean notifySms)
	{
		ContentResolver cr = getContext().getContentResolver();
		cr.notifyChange(uri, null);
		if (notifySms)
		{
			cr.notifyChange(SmsUris.smsUri, null);
		}

		handler.removeCallbacks(cleanupTask);
		handler.postDelayed(cleanupTask, 1000);
	}

	/**
	 * Deletes sms rows where 0 < burn_time <= now, so rows with burn_time 0 or below never expire
	 * here. It then schedules the next run at the earliest remaining positive burn_time. For
	 * example, with now at 10000 and remaining burn_times of 12500 and 20000, cleanupTask is
	 * posted 2500 ms ahead. The deletes also fire the trigger that removes their replies. Returns
	 * whether any row was deleted and sends no change notification.
	 */
	final boolean deleteExpired()
	{
		long currentTime = System.currentTimeMillis();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int ret = db.delete("sms", String.format(
				"%1$s > 0 AND %1$s <= %2$d", "burn_time",
				currentTime), null);

		handler.removeCallbacks(cleanupTask);
		Cursor cursor = db.rawQuery("SELECT burn_time FROM sms WHERE burn_time > 0 ORDER BY burn_time ASC LIMIT 1", null);
		if (cursor.moveToNext())
		{
			long bt = cursor.getLong(0);
			handler.postDelayed(cleanupTask, bt - currentTime);
		}
		cursor.close();

		return ret > 0;
	}

	/**
	 * Inserts every ContentValues in one transaction after applying the same defaults as insert.
	 * It counts rows whose insert returned a positive id, and a row that fails does not stop the
	 * rest. An unknown URI or a null array returns 0. The caller's ContentValues are modified in
	 * place, including the encrypted body. One notification on smsUri or replyUri covers the whole
	 * batch.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values)
	{
		String tableName = null;
		int counter = 0;
		// smsBox is the type written when the caller supplies none: 0 for inbox, 1 for outbox, 3
		// for sending, and -1 for the plain sms URI, meaning type is left unset. outgoing makes
		// read default to 1 instead of 0.
		int smsBox = -1;
		boolean outgoing = false;

		switch (uriMatcher.match(uri))
		{
			case PROVIDER_SMS:
				tableName = "sms";
				break;
			case PROVIDER_SMS_INBOX:
				tableName = "sms";
				smsBox = 0;
				break;
			case PROVIDER_SMS_SENDING:
				tableName = "sms";
				smsBox = 3;
				outgoing = true;
				break;
			case PROVIDER_SMS_OUTBOX:
				tableName = "sms";
				smsBox = 1;
				outgoing = true;
				break;
			case PROVIDER_REPLY:
				tableName = "replysms";
				break;
			default:
				Log.e(LOG_TAG, "Invalid request: " + uri);
				return counter;
		}

		if (null == values)
		{
			return counter;
		}

		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		db.beginTransaction();
		try
		{
			for (ContentValues value : values)
			{
				if ("sms".equals(tableName))
				{
					if (!value.containsKey("type") &&
							smsBox != -1)
					{
						value.put("type", smsBox);
					}
					if (!value.containsKey("date"))
					{
						value.put("date", System.currentTimeMillis());
					}
					if (!value.containsKey("read"))
					{
						value.put("read", outgoing ? 1 : 0);
					}
					encodeColumn(value, "body");
				}
				else if ("replysms".equals(tableName))
				{
					if (!value.containsKey("date"))
					{
						value.put("date", System.currentTimeMillis());
					}
					encodeColumn(value, "body");
				}
				if (db.insert(tableName, "body", value) > 0)
				{
					counter++;
				}
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}

		if (counter > 0)
		{
			Uri notifyUri = null;
			boolean notifySms = false;
			if ("sms".equals(tableName))
			{
				notifyUri = SmsUris.smsUri;
				notifySms = true;
			}
			else if ("replysms".equals(tableName))
			{
				notifyUri = ReplyUris.replyUri;
				notifySms = true;
			}
			if (notifyUri != null)
			{
				notifyChange(notifyUri, notifySms);
			}
		}

		return counter;
	}

	/**
	 * Supports sms/#, sms with the caller's selection, and reply/#, which goes through deleteReply
	 * so the parent's hasreply is also cleared. Any other URI throws IllegalArgumentException.
	 * Only the reply case also notifies smsUri. Here the number in reply/# is the reply's own _id,
	 * whereas query reads the same segment as sms_id.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		int nums = 0;
		SQLiteDatabase db;

		boolean notifySms = false;
		int matched = uriMatcher.match(uri);
		db = this.dbHelper.getWritableDatabase();
		switch (matched)
		{
			case PROVIDER_SMS_ID:
				StringBuilder buffer = new StringBuilder();
				buffer.append("_id");
				buffer.append('=');
				buffer.append(Integer.parseInt(uri.getPathSegments().get(1)));
				nums = db.delete("sms", buffer.toString(), null);
				break;
			case PROVIDER_SMS:
				nums = db.delete("sms", selection, selectionArgs);
				break;
			case PROVIDER_REPLY_ID:
				int id = Integer.parseInt(uri.getPathSegments().get(1));
				nums = SmsGuardDbHelper.deleteReply(db, id);
				notifySms = true;
				break;
			default:
				throw new IllegalArgumentException("Unknown URL");
		}

		if (nums > 0)
		{
			notifyChange(uri, notifySms);
		}

		return nums;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	/**
	 * Fills the same defaults as bulkInsert and treats a null value as an empty row. It returns
	 * the new row's URI under smsUri or replyUri, so id 42 in sms gives .../sms/42. It returns
	 * null for an unknown URI, including sms/# and sms/favorite, or when the insert fails.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues value)
	{
		String tableName = null;
		Uri ret = null;
		Uri notifyUri = null;
		int smsBox = -1;
		boolean outgoing = false;
		boolean notifySms = false;

		switch (uriMatcher.match(uri))
		{
			case PROVIDER_SMS:
				tableName = "sms";
				break;
			case PROVIDER_SMS_INBOX:
				tableName = "sms";
				smsBox = 0;
				break;
			case PROVIDER_SMS_SENDING:
				tableName = "sms";
				smsBox = 3;
				outgoing = true;
				break;
			case PROVIDER_SMS_OUTBOX:
				tableName = "sms";
				smsBox = 1;
				outgoing = true;
				break;
			case PROVIDER_REPLY:
				tableName = "replysms";
				break;
			default:
				Log.e(LOG_TAG, "Invalid request: " + uri);
				return ret;
		}

		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		if (null == value)
		{
			value = new ContentValues();
		}

		if ("sms".equals(tableName))
		{
			if (!value.containsKey("type") && smsBox != -1)
			{
				value.put("type", smsBox);
			}
			if (!value.containsKey("date"))
			{
				value.put("date", System.currentTimeMillis());
			}
			if (!value.containsKey("read"))
			{
				value.put("read", outgoing ? 1 : 0);
			}
			encodeColumn(value, "body");
		}
		else if ("replysms".equals(tableName))
		{
			if (!value.containsKey("date"))
			{
				value.put("date", System.currentTimeMillis());
			}
			encodeColumn(value, "body");
		}

		// Passing body as nullColumnHack lets an empty ContentValues still insert a row, with body
		// NULL.
		long id = db.insert(tableName, "body", value);
		if (id > 0)
		{
			if ("sms".equals(tableName))
			{
				notifyUri = SmsUris.smsUri;
				notifySms = true;
			}
			else if ("replysms".equals(tableName))
			{
				notifyUri = ReplyUris.replyUri;
				notifySms = true;
			}
			if (notifyUri != null)
			{
				ret = Uri.withAppendedPath(notifyUri, String.valueOf(id));
				notifyChange(ret, notifySms);
			}
		}

		return ret;
	}

	/**
	 * handler is bound to the main looper, so cleanupTask runs there. deleteExpired runs once here
	 * to purge rows already past burn_time and to schedule the next check.
	 */
	@Override
	public boolean onCreate()
	{
		handler = new Handler(Looper.getMainLooper());
		dbHelper = SmsGuardDbHelper.getInstance(getContext());
		deleteExpired();
		return true;
	}

	/**
	 * Picks the table and any extra WHERE clause from the URI. Ordering defaults to date DESC,
	 * except sms/favorite, which keeps the caller's order or none. reply/# filters replies by
	 * sms_id, their parent message, not by reply _id. Cursors with rows are wrapped in BodyCursor,
	 * an empty cursor is returned unwrapped, and an unknown URI returns null.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder)
	{
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		Cursor cursor = null;

		String orderBy = sortOrder;
		switch (uriMatcher.match(uri))
		{
			case PROVIDER_SMS:
				builder.setTables("sms");
				if (orderBy == null)
				{
					orderBy = "date DESC";
				}
				break;
			case PROVIDER_SMS_FAVORITE:
				builder.setTables("sms");
				builder.appendWhere("(favorite=1)");
				break;
			case PROVIDER_SMS_ID:
				builder.setTables("sms");
				if (orderBy == null)
				{
					orderBy = "date DESC";
				}
				// The matcher's # admits only digits, so the segment appended here is numeric.
				builder.appendWhere("(_id="
						+ uri.getPathSegments().get(1) + ')');
				break;
			case PROVIDER_REPLY:
				builder.setTables("replysms");
				if (orderBy == null)
				{
					orderBy = "date DESC";
				}
				break;
			case PROVIDER_REPLY_ID:
				builder.setTables("replysms");
				if (orderBy == null)
				{
					orderBy = "date DESC";
				}
				builder.appendWhere("(sms_id="
						+ uri.getPathSegments().get(1) + ')');
				break;
			case PROVIDER_REPLY_ID2:
				builder.setTables("replysms");
				if (orderBy == null)
				{
					orderBy = "date DESC";
				}
				builder.appendWhere("(sms_id="
						+ uri.getPathSegments().get(2) + ')');
				break;
			default:
				Log.e(LOG_TAG, "Invalid request: " + uri);
				return cursor;
		}

		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		cursor = builder.query(db, projection, selection, selectionArgs, null,
				null, orderBy);

		if (cursor != null && cursor.getCount() > 0)
		{
			cursor = new BodyCursor(cursor);
		}

		return cursor;
	}

	/**
	 * Supports sms/#, sms and reply/#, where reply/# addresses the reply's own _id. The id clause
	 * is ANDed with the caller's selection by concatenateWhere. body is encrypted for either
	 * table. Any change notifies both the URI and smsUri, and other URIs throw
	 * UnsupportedOperationException.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs)
	{
		int count;
		String extraWhere = null;
		String table;
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();

		switch (uriMatcher.match(uri))
		{
			case PROVIDER_SMS_ID:
				table = "sms";
				extraWhere = "_id="
						+ uri.getPathSegments().get(1);
				break;
			case PROVIDER_SMS:
				table = "sms";
				break;
			case PROVIDER_REPLY_ID:
				table = "replysms";
				extraWhere = "_id="
						+ uri.getPathSegments().get(1);
				break;
			default:
				throw new UnsupportedOperationException("URI " + uri
						+ " not supported");
		}

		if (table.equals("sms"))
		{
			encodeColumn(values, "body");
		}
		else if (table.equals("replysms"))
		{
			encodeColumn(values, "body");
		}

		final String where = DatabaseUtilsCompat.concatenateWhere(selection,
				extraWhere);
		count = db.update(table, values, where, selectionArgs);
		if (count > 0)
		{
			notifyChange(uri, true);
		}

		return count;
	}

}
