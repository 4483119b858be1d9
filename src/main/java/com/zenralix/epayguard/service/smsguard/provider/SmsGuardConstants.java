package com.zenralix.epayguard.service.smsguard.provider;

import com.zenralix.epayguard.R;

/**
 * 短信保险箱常量
 */
public final class SmsGuardConstants
{

	public static final int[]	intervals	= new int[] { 0, 1, 6, 24 };

	public static final int[]	iconIds		= new int[] {
			R.drawable.ic_burn_on_read,
			R.drawable.ic_burn_1h,
			R.drawable.ic_burn_6h,
			R.drawable.ic_burn_1d			};

}
