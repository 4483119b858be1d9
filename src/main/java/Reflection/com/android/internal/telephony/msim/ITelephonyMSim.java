/*
 * Reflection handles for com.android.internal.telephony.msim.ITelephonyMSim, a different class
 * name from the same-named descriptor in the parent package, with a two-way call helper.
 */
package Reflection.com.android.internal.telephony.msim;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class ITelephonyMSim {

	public static Class
	Class = ClassDef.init(ITelephonyMSim.class,
	  "com.android.internal.telephony.msim.ITelephonyMSim");

	public static MethodDef
	endCall,
	getActivePhoneType,
	isOffhook, silenceRinger,
	getCallState,
	getNetworkType,
	hasIccCard,
	cancelMissedCallsNotification;

  /**
   * Same order as the parent-package helper: the two-argument descriptor is used first and drops
   * callingPackage, and false means neither descriptor's Class is available.
   */
  public static boolean call(Object impl, String callingPackage, String address, int subscription) {
    if (ITelephonyMSim$Generic.Class != null) { ITelephonyMSim$Generic.call.invoke(impl, address, subscription); return true; }
    if (ITelephonyMSim$JellyBeanMR2.Class != null) { ITelephonyMSim$JellyBeanMR2.call.invoke(impl, callingPackage, address, subscription); return true; }
    return false;
  }

}
