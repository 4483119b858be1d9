/*
 * Mirrors com.android.internal.telephony.ITelephonyMSim$Stub so that its static asInterface can be
 * called by reflection; Class is null when the class is unavailable.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.StaticMethodDef;

public class ITelephonyMSim$Stub {

	public static Class
	Class = ClassDef.init(ITelephonyMSim$Stub.class,
	  "com.android.internal.telephony.ITelephonyMSim$Stub");

	public static StaticMethodDef
	  asInterface;
}
