/*
 * Mirrors android.telephony.HTCTelephonyManager; Class stays null unless that class loads and
 * PHONE_TYPE_SUB_GSM binds as a static int.
 */
package Reflection.android.telephony;

import Reflection.ClassDef;
import Reflection.StaticIntFieldDef;

public class HTCTelephonyManager {

	public static Class
	Class = ClassDef.init(HTCTelephonyManager.class,
	  "android.telephony.HTCTelephonyManager");

	public static StaticIntFieldDef
	  PHONE_TYPE_SUB_GSM;
}
