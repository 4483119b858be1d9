/*
 * Descriptor for com.android.internal.telephony.ITelephony$Stub, whose asInterface is held as a
 * StaticMethodDef rather than an instance MethodDef.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.StaticMethodDef;

public class QC7227AITelephony$Stub {

	public static Class
	Class = ClassDef.init(QC7227AITelephony$Stub.class,
	  "com.android.internal.telephony.ITelephony$Stub");

  public static StaticMethodDef
    asInterface;
}
