/*
 * Descriptor for com.android.internal.telephony.ITelephonyRegistry, declaring a single
 * listenOnSubscription instance handle.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class QC7227ITelephonyRegistry {

	public static Class
	Class = ClassDef.init(QC7227ITelephonyRegistry.class,
	  "com.android.internal.telephony.ITelephonyRegistry");

	public static MethodDef
	  listenOnSubscription;
}
