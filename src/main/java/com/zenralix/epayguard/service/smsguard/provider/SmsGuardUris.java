/*
 * Holds the base content URI for the com.zenralix.epayguard.smsguard authority, from which SmsUris
 * and ReplyUris build paths.
 */
package com.zenralix.epayguard.service.smsguard.provider;

import android.net.Uri;

public final class SmsGuardUris
{

	public static final Uri	baseUri	= Uri.parse("content://com.zenralix.epayguard.smsguard");

}
