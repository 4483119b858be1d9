/*
 * Binds no members, so Class is non-null exactly when
 * com.yulong.android.internal.telephony.SlotCardInfo can be loaded.
 */
package Reflection.com.yulong.android.internal.telephony;

import Reflection.ClassDef;

public class SlotCardInfo {

	public static Class
	Class = ClassDef.init(SlotCardInfo.class,
	  "com.yulong.android.internal.telephony.SlotCardInfo");
}
