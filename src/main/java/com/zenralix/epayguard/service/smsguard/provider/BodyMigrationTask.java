/*
 * Rewrites existing rows in place for two tables, sms and then replysms. For each row it reads
 * body as a string, stores the SmsCipher.encryptString result back into body, and keys the update
 * by _id. Each table runs in its own transaction, so the sms table is committed before the
 * replysms pass begins. SmsGuardDbHelper.onUpgrade starts this task on a new thread when upgrading
 * from version 1.
 */
package com.zenralix.epayguard.service.smsguard.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

final class BodyMigrationTask implements Runnable
{

	final SmsGuardDbHelper	helper;

	final SQLiteDatabase	database;

	BodyMigrationTask(SmsGuardDbHelper helper, SQLiteDatabase database)
	{
		this.helper = helper;
		this.database = database;
	}

	@Override
	public final void run()
	{
		// 对短信正文进行加密
		{
			Cursor cursor = database.rawQuery("SELECT _id,body FROM sms", null);
			if (cursor != null)
			{
				database.beginTransaction();
				try
				{
					if (cursor.moveToFirst())
					{
						ContentValues values = new ContentValues(1);
						do
						{
							values.clear();
							// Column 1 is body and column 0 is _id, matching the order in the
							// SELECT above.
							String plain = cursor.getString(1);
							long id = cursor.getLong(0);
							byte[] cipher = SmsCipher.encryptString(plain);
							values.put("body", cipher);
							database.update("sms", values, "_id=" + id, null);
						}
						while (cursor.moveToNext());

						// This is reached only when at least one row was read, so an empty table
						// ends its transaction with nothing marked successful. An exception on any
						// row rolls back that whole table.
						database.setTransactionSuccessful();
					}
				}
				finally
				{
					database.endTransaction();
					cursor.close();
				}
			}
		}

		// 对快速回复也进行加密
		{
			Cursor cursor = database.rawQuery("SELECT _id,body FROM replysms", null);
			if (cursor != null)
			{
				database.beginTransaction();
				try
				{
					if (cursor.moveToFirst())
					{
						ContentValues values = new ContentValues(1);
						do
						{
							values.clear();
							String plain = cursor.getString(1);
							long id = cursor.getLong(0);
							byte[] cipher = SmsCipher.encryptString(plain);
							values.put("body", cipher);
							database.update("replysms", values, "_id=" + id, null);
						}
						while (cursor.moveToNext());

						database.setTransactionSuccessful();
					}
				}
				finally
				{
					database.endTransaction();
					cursor.close();
				}
			}
		}
	}

}
