/*
 * Reflection handles for the Gemini-suffixed methods on com.android.internal.telephony.ITelephony,
 * plus a callGemini helper that routes to one of two overload descriptors.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class MTKITelephony {

	public static Class
	Class = ClassDef.init(MTKITelephony.class,
	  "com.android.internal.telephony.ITelephony");

	public static MethodDef
	getActivePhoneTypeGemini,
	endCallGemini,
	isOffhookGemini,
	silenceRingerGemini,
	getCallStateGemini,
	getNetworkTypeGemini,
	hasIccCardGemini,
	cancelMissedCallsNotificationGemini;

  /**
   * The (address, subscription) descriptor wins whenever its Class is non-null; otherwise the
   * (callingPackage, address, subscription) one is used, and false comes back only when both are
   * null.
   */
  public static boolean callGemini(Object impl, String callingPackage, String address, int subscription) {
    if (MTKITelephony$Generic.Class != null) { MTKITelephony$Generic.callGemini.invoke(impl, address, subscription); return true; }
    if (MTKITelephony$JellyBeanMR2.Class != null) { MTKITelephony$JellyBeanMR2.callGemini.invoke(impl, callingPackage, address, subscription); return true; }
    return false;
  }

}
