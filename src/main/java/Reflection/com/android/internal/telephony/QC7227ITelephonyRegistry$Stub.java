/*
 * Descriptor for com.android.internal.telephony.ITelephonyRegistry$Stub, holding its static
 * asInterface as a StaticMethodDef.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.StaticMethodDef;

public class QC7227ITelephonyRegistry$Stub {

	public static Class
	Class = ClassDef.init(QC7227ITelephonyRegistry$Stub.class,
	  "com.android.internal.telephony.ITelephonyRegistry$Stub");

  public static StaticMethodDef
    asInterface;
}
