/*
 * Descriptor for the two-argument call(String, int) on ITelephony; ITelephony.call tries it first
 * and then drops callingPackage.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class ITelephony$Generic {

	public static Class
	Class = ClassDef.init(ITelephony$Generic.class,
	  "com.android.internal.telephony.ITelephony");

	@ClassDef.Params({String.class, int.class})
	public static MethodDef
			call;
}
