/*
 * Wraps an existing Cursor so that getBlob on a column named body returns the bytes after
 * SmsCipher.decrypt. The remaining methods forward unchanged to the wrapped cursor.
 * SmsGuardProvider.query wraps its non-empty results in this class, so body blobs written through
 * the provider's encrypting insert and update paths come back through the decrypt step on read.
 * Position, lifetime and observers all live in the wrapped cursor, and closing this object closes
 * it.
 */
package com.zenralix.epayguard.service.smsguard.provider;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

public final class BodyCursor implements Cursor
{

	/**
	 * The wrapped cursor, set once by the constructor and never null afterwards, so no forwarding
	 * method needs its own null check.
	 */
	private Cursor	cursor;

	public BodyCursor(Cursor cursor)
	{
		if (cursor == null)
		{
			throw new NullPointerException("the cursor is null!");
		}
		this.cursor = cursor;
	}

	/**
	 * Reads the raw blob and replaces it with the SmsCipher.decrypt result, but only when the
	 * column is named body and the value is non-null. If decrypt throws, the stack trace is
	 * printed and the stored bytes are returned as read, so the return value alone does not show
	 * whether decryption happened. Other columns and null blobs pass through untouched.
	 */
	private byte[] readBlob(int columnIndex)
	{
		byte[] blob = cursor.getBlob(columnIndex);
		boolean body = false;
		// The column is identified by name rather than by index, so decryption applies whatever
		// projection or column order the query used.
		String columnName = cursor.getColumnName(columnIndex);
		if ("body".equals(columnName) ||
				"body".equals(columnName))
		{
			body = true;
		}

		if (body && blob != null)
		{
			try
			{
				blob = SmsCipher.decrypt(blob);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return blob;
	}

	public final void close()
	{
		cursor.close();
	}

	public final void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer)
	{
		cursor.copyStringToBuffer(columnIndex, buffer);
	}

	public final void deactivate()
	{
		cursor.deactivate();
	}

	/**
	 * This is the only accessor routed through readBlob; getString and the other typed getters
	 * return the stored value as-is.
	 */
	public final byte[] getBlob(int columnIndex)
	{
		return readBlob(columnIndex);
	}

	public final int getColumnCount()
	{
		return cursor.getColumnCount();
	}

	public final int getColumnIndex(String columnName)
	{
		return cursor.getColumnIndex(columnName);
	}

	public final int getColumnIndexOrThrow(String columnName)
			throws IllegalArgumentException
	{
		return cursor.getColumnIndexOrThrow(columnName);
	}

	public final String getColumnName(int columnIndex)
	{
		return cursor.getColumnName(columnIndex);
	}

	public final String[] getColumnNames()
	{
		return cursor.getColumnNames();
	}

	public final int getCount()
	{
		return cursor.getCount();
	}

	public final double getDouble(int columnIndex)
	{
		return cursor.getDouble(columnIndex);
	}

	public final Bundle getExtras()
	{
		return cursor.getExtras();
	}

	public final float getFloat(int columnIndex)
	{
		return cursor.getFloat(columnIndex);
	}

	public final int getInt(int columnIndex)
	{
		return cursor.getInt(columnIndex);
	}

	public final long getLong(int columnIndex)
	{
		return cursor.getLong(columnIndex);
	}

	public final Uri getNotificationUri()
	{
		return cursor.getNotificationUri();
	}

	public final int getPosition()
	{
		return cursor.getPosition();
	}

	public final short getShort(int columnIndex)
	{
		return cursor.getShort(columnIndex);
	}

	public final String getString(int columnIndex)
	{
		return cursor.getString(columnIndex);
	}

	public final int getType(int columnIndex)
	{
		return cursor.getType(columnIndex);
	}

	public final boolean getWantsAllOnMoveCalls()
	{
		return cursor.getWantsAllOnMoveCalls();
	}

	public final boolean isAfterLast()
	{
		return cursor.isAfterLast();
	}

	public final boolean isBeforeFirst()
	{
		return cursor.isBeforeFirst();
	}

	public final boolean isClosed()
	{
		return cursor.isClosed();
	}

	public final boolean isFirst()
	{
		return cursor.isFirst();
	}

	public final boolean isLast()
	{
		return cursor.isLast();
	}

	public final boolean isNull(int columnIndex)
	{
		return cursor.isNull(columnIndex);
	}

	public final boolean move(int offset)
	{
		return cursor.move(offset);
	}

	public final boolean moveToFirst()
	{
		return cursor.moveToFirst();
	}

	public final boolean moveToLast()
	{
		return cursor.moveToLast();
	}

	public final boolean moveToNext()
	{
		return cursor.moveToNext();
	}

	public final boolean moveToPosition(int position)
	{
		return cursor.moveToPosition(position);
	}

	public final boolean moveToPrevious()
	{
		return cursor.moveToPrevious();
	}

	public final void registerContentObserver(ContentObserver observer)
	{
		cursor.registerContentObserver(observer);
	}

	public final void registerDataSetObserver(DataSetObserver observer)
	{
		cursor.registerDataSetObserver(observer);
	}

	public final boolean requery()
	{
		return cursor.requery();
	}

	public final Bundle respond(Bundle extras)
	{
		return cursor.respond(extras);
	}

	public final void setExtras(Bundle extras)
	{
		cursor.setExtras(extras);
	}

	public final void setNotificationUri(ContentResolver cr, Uri uri)
	{
		cursor.setNotificationUri(cr, uri);
	}

	public final void unregisterContentObserver(ContentObserver observer)
	{
		cursor.unregisterContentObserver(observer);
	}

	public final void unregisterDataSetObserver(DataSetObserver observer)
	{
		cursor.unregisterDataSetObserver(observer);
	}

}
