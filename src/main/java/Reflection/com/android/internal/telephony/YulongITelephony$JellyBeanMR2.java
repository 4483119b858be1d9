package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class YulongITelephony$JellyBeanMR2 {

	public static Class
	Class = ClassDef.init(YulongITelephony$Generic.class,
	  "com.android.internal.telephony.ITelephony");

	/**
	 * callDual here takes callingPackage, address and subscription, in that order.
	 */
	public static MethodDef
	  callDual;
}
