/*
 * Descriptor for callDual(String, String, int) on ITelephony, with callingPackage first, used only
 * when the two-argument descriptor's Class is null.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class YulongITelephony$JellyBeanMR2 {

	public static Class
	Class = ClassDef.init(YulongITelephony$JellyBeanMR2.class,
	  "com.android.internal.telephony.ITelephony");

	@ClassDef.Params({String.class, String.class, int.class})
	public static MethodDef
	  callDual;
}
