/*
 * Descriptor for callGemini(String, int) on ITelephony; MTKITelephony.callGemini checks this form
 * first, and it skips callingPackage.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class MTKITelephony$Generic {

	public static Class
	Class = ClassDef.init(MTKITelephony$Generic.class,
	  "com.android.internal.telephony.ITelephony");

	@ClassDef.Params({String.class, int.class})
	public static MethodDef
	  callGemini;
}
