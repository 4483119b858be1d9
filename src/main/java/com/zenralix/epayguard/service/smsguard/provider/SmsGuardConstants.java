/*
 * Holds shared lookup arrays for the SMS guard screens. intervals and iconIds both hold four
 * entries, and CATEGORY_TYPES and CATEGORY_TITLES both hold six. Keeping each pair the same length
 * lets one index address both arrays.
 */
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

	/** content_type masks of the list categories (0 = all); parallel to CATEGORY_TITLES */
	public static final int[]	CATEGORY_TYPES	= new int[] { 0, 1, 2, 4, 8, 16 };

	public static final int[]	CATEGORY_TITLES	= new int[] {
			R.string.smsguard_category_all,
			R.string.smsguard_category_code,
			R.string.smsguard_category_notice,
			R.string.smsguard_category_account,
			R.string.smsguard_category_order,
			R.string.smsguard_category_payment	};

}
