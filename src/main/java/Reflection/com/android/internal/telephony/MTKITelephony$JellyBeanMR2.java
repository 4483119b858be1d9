package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class MTKITelephony$JellyBeanMR2 {

	public static Class
	Class = ClassDef.init(MTKITelephony$Generic.class,
	  "com.android.internal.telephony.ITelephony");

	/**
	 * callGemini here takes callingPackage, address and subscription, in that order.
	 */
	public static MethodDef
	  callGemini;
}
