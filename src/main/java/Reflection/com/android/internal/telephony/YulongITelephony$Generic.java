/*
 * Descriptor for callDual(String, int) on ITelephony; YulongITelephony.callDual checks this form
 * first, and it skips callingPackage.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class YulongITelephony$Generic {

	public static Class
	Class = ClassDef.init(YulongITelephony$Generic.class,
	  "com.android.internal.telephony.ITelephony");

	@ClassDef.Params({String.class, int.class})
	public static MethodDef
	  callDual;
}
