/*
 * Reflection handles for com.android.internal.telephony.ITelephony, with a call helper that
 * chooses between two call overload descriptors.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class ITelephony {

	public static Class
	Class = ClassDef.init(ITelephony.class,
	  "com.android.internal.telephony.ITelephony");

	public static MethodDef
	getActivePhoneType,
	endCall,
	isOffhook,
	silenceRinger,
	getCallState,
	getNetworkType,
	hasIccCard;

	public static MethodDef
	  cancelMissedCallsNotification;

  /**
   * Tries the $Generic (address, subscription) form before the $JellyBeanMR2 form, which puts
   * callingPackage first; true only reports that a descriptor's Class was non-null and invoke ran,
   * and false means neither descriptor was available.
   */
  public static boolean call(Object impl, String callingPackage, String address, int subscription) {
    if (ITelephony$Generic.Class != null) { ITelephony$Generic.call.invoke(impl, address, subscription); return true; }
    if (ITelephony$JellyBeanMR2.Class != null) { ITelephony$JellyBeanMR2.call.invoke(impl, callingPackage, address, subscription); return true; }
    return false;
  }
}
