/*
 * Reflection descriptor for com.android.internal.telephony.IHtcTelephony: a Class from
 * ClassDef.init plus three extended query MethodDef handles.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class IHtcTelephony {

	public static Class
	Class = ClassDef.init(IHtcTelephony.class,
	  "com.android.internal.telephony.IHtcTelephony");

	public static MethodDef
	  getCallStateExt,
	  hasIccCardExt,
	  getNetworkTypeExt;

}
