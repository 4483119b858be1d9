/*
 * Reflection handles for the Dual-named ITelephony methods, plus a callDual helper that dispatches
 * to one of two overload descriptors.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class YulongITelephony {

	public static Class
	Class = ClassDef.init(YulongITelephony.class,
	  "com.android.internal.telephony.ITelephony");

	public static MethodDef
	  endDualCall,
	  getDualActivePhoneType,
	  isDualOffhook,
	  cancelDualMissedCallsNotification,
	  silenceDualRinger,
	  getDualCallState,
	  getDualNetworkType,
	  hasDualIccCard;

	/**
	 * Prefers the (address, subscription) descriptor whenever its Class is non-null, and falls
	 * back to the (callingPackage, address, subscription) one; false means both Class fields were
	 * null and nothing ran.
	 */
	public static boolean callDual(Object impl, String callingPackage, String address, int subscription) {
    if (YulongITelephony$Generic.Class != null) { YulongITelephony$Generic.callDual.invoke(impl, address, subscription); return true; }
    if (YulongITelephony$JellyBeanMR2.Class != null) { YulongITelephony$JellyBeanMR2.callDual.invoke(impl, callingPackage, address, subscription); return true; }
    return false;
  }

}
