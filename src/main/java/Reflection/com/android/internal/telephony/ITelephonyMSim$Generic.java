/*
 * Descriptor for the two-argument call(String, int) on ITelephonyMSim; ITelephonyMSim.call prefers
 * it and then omits callingPackage.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class ITelephonyMSim$Generic {

	public static Class
	Class = ClassDef.init(ITelephonyMSim$Generic.class,
	  "com.android.internal.telephony.ITelephonyMSim");

	@ClassDef.Params({String.class, int.class})
	public static MethodDef
			call;
}
