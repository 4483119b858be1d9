/*
 * Defines the sms content URIs that SmsGuardProvider's matcher recognises, plus two helpers over
 * them. One queries unread messages, highest _id first; the other sets read to 1 on a given
 * message URI. Both return or do nothing when context is null.
 */
package com.zenralix.epayguard.service.smsguard.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 短信表Uri处理器
 */
public final class SmsUris
{

	public static final Uri	smsUri			= Uri.withAppendedPath(SmsGuardUris.baseUri, "sms");

	public static final Uri	sendingUri		= Uri.withAppendedPath(SmsUris.smsUri, "sending");

	public static final Uri	inboxUri		= Uri.withAppendedPath(SmsUris.smsUri, "inbox");

	public static final Uri	outboxUri		= Uri.withAppendedPath(SmsUris.smsUri, "outbox");

	public static final Uri	favoriteUri		= Uri.withAppendedPath(SmsUris.smsUri, "favorite");

    public static Cursor querySmsUnread(Context context) {
        if(context != null) {
            ContentResolver cr = context.getContentResolver();
            // The selection formats to read=0, and rows are ordered by _id rather than by the
            // provider's date default.
            return cr.query(SmsUris.smsUri, null, String.format("%1$s=%2$d", "read", 0), null, "_id DESC");
        }
        return null;
    }
	
	/**
	 * smsId should be an item URI such as sms/5; the plain sms URI with no selection would set
	 * read on every row.
	 */
	public static void markRead(Context context, Uri smsId) {
		if(context != null) {
			ContentValues values = new ContentValues(2);
			values.put("read", 1);
			context.getContentResolver().update(smsId, values, null, null);
		}
	}

}
