package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class ITelephonyMSim$JellyBeanMR2 {

	public static Class
	Class = ClassDef.init(ITelephonyMSim$Generic.class,
	  "com.android.internal.telephony.ITelephonyMSim");

	/**
	 * call here takes callingPackage, address and subscription, in that order.
	 */
	public static MethodDef
	call;
}
