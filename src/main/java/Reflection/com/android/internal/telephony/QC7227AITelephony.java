/*
 * Reflection handles for the OnSubscription-suffixed ITelephony methods, plus a helper that picks
 * one of two callOnSubscription overload descriptors.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class QC7227AITelephony {

	public static Class
	Class = ClassDef.init(QC7227AITelephony.class,
	  "com.android.internal.telephony.ITelephony");

	/**
	 * Unlike the other telephony descriptors here, this set declares no ringer-silencing handle.
	 */
	public static MethodDef
	getActivePhoneTypeOnSubscription,
	endCallOnSubscription,
	isOffhookOnSubscription,
	getNetworkTypeOnSubscription,
	hasIccCardOnSubscription,
	cancelMissedCallsNotificationOnSubscription,
	getCallStateOnSubscription;

  /**
   * Uses the (address, subscription) descriptor if its Class is non-null, otherwise the
   * three-argument one. The result only says whether a descriptor was available, not whether the
   * remote call succeeded.
   */
  public static boolean callOnSubscription(Object impl, String callingPackage, String address, int subscription) {
    if (QC7227AITelephony$Generic.Class != null) { QC7227AITelephony$Generic.callOnSubscription.invoke(impl, address, subscription); return true; }
    if (QC7227AITelephony$JellyBeanMR2.Class != null) { QC7227AITelephony$JellyBeanMR2.callOnSubscription.invoke(impl, callingPackage, address, subscription); return true; }
    return false;
  }

}
