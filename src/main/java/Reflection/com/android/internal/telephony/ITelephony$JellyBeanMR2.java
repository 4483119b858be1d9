package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class ITelephony$JellyBeanMR2 {

	public static Class
	Class = ClassDef.init(ITelephony$Generic.class,
	  "com.android.internal.telephony.ITelephony");

	/**
	 * call here takes callingPackage, address and subscription, in that order.
	 */
	public static MethodDef
	call;
}
