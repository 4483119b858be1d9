/*
 * Descriptor for callOnSubscription(String, int) on ITelephony;
 * QC7227AITelephony.callOnSubscription checks it first and drops callingPackage.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class QC7227AITelephony$Generic {

	public static Class
	Class = ClassDef.init(QC7227AITelephony$Generic.class,
	  "com.android.internal.telephony.ITelephony");

	@ClassDef.Params({String.class, int.class})
	public static MethodDef
			callOnSubscription;
}
