/*
 * Mirrors com.android.internal.telephony.ITelephonyRegistryMSim$Stub so that its static
 * asInterface can be called by reflection; Class is null when the class is unavailable.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.StaticMethodDef;

public class ITelephonyRegistryMSim$Stub {

	public static Class
	Class = ClassDef.init(ITelephonyRegistryMSim$Stub.class,
	  "com.android.internal.telephony.ITelephonyRegistryMSim$Stub");

	public static StaticMethodDef
	  asInterface;
}
