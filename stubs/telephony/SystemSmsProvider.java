/*
 * Stand-in for the phone's own SMS store, content://sms, which Robolectric lacks. It keeps the rows in
 * an in-memory SQLite table with the platform's column names and serves the calls the app makes:
 * insert, query, delete and update on content://sms and on content://sms/inbox. A row stored through
 * the inbox path has type 1, and the inbox path reads, changes and deletes only type-1 rows.
 * A run registers it under the authority "sms" (Robolectric.setupContentProvider).
 */
package telephony;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class SystemSmsProvider extends ContentProvider {
	private static final int TYPE_INBOX = 1;

	private final SQLiteDatabase db = SQLiteDatabase.create(null);

	@Override
	public boolean onCreate() {
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, date INTEGER, read INTEGER DEFAULT 0,"
				+ " status INTEGER DEFAULT -1, type INTEGER, subject TEXT, body TEXT, sub_id INTEGER)");
		return true;
	}

	private static boolean isInbox(Uri uri) {
		return uri.getPathSegments().contains("inbox");
	}

	/** The caller's selection, narrowed to the inbox's rows on the inbox path. */
	private static String scope(Uri uri, String selection) {
		if (!isInbox(uri)) {
			return selection;
		}
		return selection == null ? "type=" + TYPE_INBOX : "type=" + TYPE_INBOX + " AND (" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return db.query("sms", projection, scope(uri, selection), args, null, null, order == null ? "_id" : order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		if (isInbox(uri)) {
			row.put("type", TYPE_INBOX);
		}
		return Uri.withAppendedPath(uri, String.valueOf(db.insert("sms", null, row)));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete("sms", scope(uri, selection), args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update("sms", values, scope(uri, selection), args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
