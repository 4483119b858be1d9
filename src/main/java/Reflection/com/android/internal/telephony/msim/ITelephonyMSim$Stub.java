/*
 * Mirrors the msim variant com.android.internal.telephony.msim.ITelephonyMSim$Stub so that its
 * static asInterface can be called; Class is null when absent.
 */
package Reflection.com.android.internal.telephony.msim;

import Reflection.ClassDef;
import Reflection.StaticMethodDef;

public class ITelephonyMSim$Stub {

	public static Class
	Class = ClassDef.init(ITelephonyMSim$Stub.class,
	  "com.android.internal.telephony.msim.ITelephonyMSim$Stub");

	public static StaticMethodDef
	  asInterface;
}
