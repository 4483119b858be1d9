/*
 * Descriptor for callGemini(String, String, int) on ITelephony, used only if the two-argument
 * callGemini descriptor's Class is null, with callingPackage passed first.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class MTKITelephony$JellyBeanMR2 {

	public static Class
	Class = ClassDef.init(MTKITelephony$JellyBeanMR2.class,
	  "com.android.internal.telephony.ITelephony");

	@ClassDef.Params({String.class, String.class, int.class})
	public static MethodDef
	  callGemini;
}
