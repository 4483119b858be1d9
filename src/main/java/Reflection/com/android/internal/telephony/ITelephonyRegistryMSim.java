/*
 * Mirrors the interface com.android.internal.telephony.ITelephonyRegistryMSim so that listen can
 * be invoked on a registry object; ClassDef also finds it through getMethods.
 */
package Reflection.com.android.internal.telephony;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class ITelephonyRegistryMSim {

	public static Class
	Class = ClassDef.init(ITelephonyRegistryMSim.class,
	  "com.android.internal.telephony.ITelephonyRegistryMSim");

	public static MethodDef
	  listen;
}
