/*
 * Mirrors the stub class com.android.internal.telephony.IHtcTelephony$Stub so that its static
 * asInterface can be called; Class is null when the class is absent.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.StaticMethodDef;

public class IHtcTelephony$Stub {

	public static Class
	Class = ClassDef.init(IHtcTelephony$Stub.class,
	  "com.android.internal.telephony.IHtcTelephony$Stub");

	public static StaticMethodDef
	  asInterface;
}
