/*
 * Owns the SQLite file behind the SMS guard provider and hands out a single shared helper. It
 * creates the sms and replysms tables plus two triggers. A trigger sets hasreply to 1 on the
 * parent when a reply is inserted, and another removes an sms's replies when that sms is deleted.
 * deleteReply clears hasreply once the last reply of a message is gone. Upgrading from version 1
 * hands the open database to BodyMigrationTask on a separate thread.
 */
package com.zenralix.epayguard.service.smsguard.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 短信保险箱数据库操作
 */
public final class SmsGuardDbHelper extends SQLiteOpenHelper
{

	/**
	 * Raising this makes onUpgrade run on existing databases; only oldVersion 1 has an upgrade
	 * step.
	 */
	private static final int	VERSION		= 2;

	private static final String	DB_NAME		= "epayguard_smsguard.db";

	private Context				context;

	/**
	 * Created lazily by getInstance and never cleared, so it keeps the Context from the first
	 * call.
	 */
	private static SmsGuardDbHelper	instance	= null;

	private SmsGuardDbHelper(Context context)
	{
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	/**
	 * Deletes reply replyId, then counts the replies left for its parent sms and sets that sms's
	 * hasreply to 0 when none remain. The count step runs only if a row was removed and the parent
	 * id is positive. sms_id is read before the delete because the row is gone afterwards. For
	 * example, with sms 7 having replies 3 and 4, deleting 3 leaves a count of 1 and hasreply
	 * stays 1; deleting 4 then gives 0 and hasreply becomes 0. Returns the delete count.
	 */
	protected static int deleteReply(SQLiteDatabase db, int replyId)
	{
		// query sms id for this reply
		long smsId = -1;
		Cursor cursor = db.query("replysms",
				new String[] { "sms_id" },
				"_id=" + replyId, null, null, null, null);
		if (cursor != null)
		{
			try
			{
				if (cursor.moveToFirst())
				{
					smsId = cursor.getLong(0);
				}
			}
			finally
			{
				cursor.close();
			}
		}

		int ret = db.delete("replysms", "_id="
				+ replyId, null);
		if (ret > 0)
		{
			if (smsId > 0)
			{
				if (smsId > 0)
				{
					int count = -1;
					cursor = db.rawQuery("SELECT COUNT(*) FROM replysms WHERE sms_id=" + smsId, null);
					if (cursor != null)
					{
						try
						{
							if (cursor.moveToFirst())
							{
								count = cursor.getInt(0);
							}
						}
						finally
						{
							cursor.close();
						}
					}

					// count stays -1 when the query yields no row, and -1 also takes this branch
					// and clears hasreply.
					if (count <= 0)
					{
						ContentValues values = new ContentValues();
						values.put("hasreply", 0);

						StringBuilder buffer = new StringBuilder();
						buffer.append("_id");
						buffer.append('=');
						buffer.append(smsId);
						db.update("sms", values, buffer.toString(), null);
					}
				}
			}
		}

		return ret;
	}

	/**
	 * synchronized so two concurrent first calls cannot build two helpers over the same file.
	 */
	static synchronized SmsGuardDbHelper getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new SmsGuardDbHelper(context);
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		String sql = new StringBuilder().append("CREATE TABLE ")
				.append("sms").append(" (")
				.append("_id").append(" INTEGER PRIMARY KEY,")
				.append("address").append(" TEXT,")
				.append("date").append(" INTEGER,")
				.append("read").append(" INTEGER DEFAULT 0,")
				.append("type").append(" INTEGER,")
				.append("body").append(" BLOB,")
				.append("content_type").append(" INTEGER DEFAULT 0,")
				.append("merchant_id").append(" INTEGER DEFAULT -1,")
				.append("security_type").append(" INTEGER DEFAULT 0,")
				.append("hasreply").append(" INTEGER DEFAULT 0,")
				.append("favorite").append(" INTEGER DEFAULT 0,")
				.append("burn_time").append(" INTEGER DEFAULT 0,")
				.append("sim_id").append(" INTEGER DEFAULT 0")
				.append(");").toString();
		db.execSQL(sql);

		sql = new StringBuilder().append("CREATE TABLE ")
				.append("replysms").append(" (")
				.append("_id").append(" INTEGER PRIMARY KEY,")
				.append("body").append(" BLOB,")
				.append("date").append(" INTEGER,")
				.append("sms_id").append(" INTEGER,")
				.append("status").append(" INTEGER DEFAULT 0")
				.append(");").toString();
		db.execSQL(sql);

		// Clearing hasreply when a reply is deleted is not covered by either trigger; deleteReply
		// does that in code.
		String triggerHasReply = new StringBuilder().append("CREATE TRIGGER ")
				.append("update_sms_on_reply_insert").append(" AFTER INSERT ON ")
				.append("replysms").append(" BEGIN ")
				.append("    UPDATE ").append("sms")
				.append(" SET ").append("hasreply")
				.append("=1 WHERE ").append("_id")
				.append("=NEW.").append("sms_id").append("; ")
				.append("END;").toString();
		db.execSQL(triggerHasReply);

		String triggerDeleteReply = new StringBuilder().append("CREATE TRIGGER ")
				.append("delete_reply_on_sms_delete").append(" AFTER DELETE ON ")
				.append("sms").append(" BEGIN ")
				.append("    DELETE FROM ").append("replysms")
				.append(" WHERE ").append("sms_id").append("=OLD.")
				.append("_id").append("; ").append("END;")
				.toString();
		db.execSQL(triggerDeleteReply);

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion)
	{
		// Only a version 1 database gets its body columns rewritten, and onUpgrade returns without
		// waiting for the migration thread.
		if (oldVersion == 1)
		{
			// 我们需要对body进行加密
			Thread thread = new Thread(new BodyMigrationTask(this, db));
            thread.start();
		}
	}

}
