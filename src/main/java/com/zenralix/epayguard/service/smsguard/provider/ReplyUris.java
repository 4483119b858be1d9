/*
 * Holds the reply content URI and a helper that sets the status column of one reply row through
 * the ContentResolver. The helper reports success only when exactly one row changed.
 */
package com.zenralix.epayguard.service.smsguard.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * 快速回复表uri处理器
 */
public final class ReplyUris
{

	public static final Uri	replyUri	= Uri.withAppendedPath(SmsGuardUris.baseUri, "reply");

	public static final boolean updateStatus(Context context, Uri replyMsg,
			int status)
	{
		// Requiring two path segments limits this to item URIs such as reply/5. The bare reply URI
		// has one segment, so it returns false without calling the resolver.
		if (context != null && replyMsg != null && replyMsg.getPathSegments().size() >= 2)
		{
			ContentValues values = new ContentValues(1);
			values.put("status", status);
			ContentResolver cr = context.getContentResolver();
			return (1 == cr.update(replyMsg, values, null, null));
		}
		return false;
	}
	
}
