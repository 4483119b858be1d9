/*
 * Mirrors android.telephony.PhoneStateListener so that the instance field callback can be read
 * from a listener by reflection.
 */
package Reflection.android.telephony;

import Reflection.ClassDef;
import Reflection.FieldDef;

public class PhoneStateListener {

	public static Class
	Class = ClassDef.init(PhoneStateListener.class,
	  "android.telephony.PhoneStateListener");

	public static FieldDef
	  callback;
}
