/*
 * Binds no members, so Class is non-null exactly when
 * com.yulong.android.internal.telephony.IPhoneModeService can be loaded.
 */
package Reflection.com.yulong.android.internal.telephony;

import Reflection.ClassDef;

public class IPhoneModeService {

	public static Class
	Class = ClassDef.init(IPhoneModeService.class,
	  "com.yulong.android.internal.telephony.IPhoneModeService");
}
