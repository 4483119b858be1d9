/*
 * Mirrors the msim interface com.android.internal.telephony.msim.ITelephonyRegistryMSim so that
 * listen can be invoked on a registry object; Class is null when absent.
 */
package Reflection.com.android.internal.telephony.msim;

import Reflection.ClassDef;
import Reflection.MethodDef;

public class ITelephonyRegistryMSim {

	public static Class
	Class = ClassDef.init(ITelephonyRegistryMSim.class,
	  "com.android.internal.telephony.msim.ITelephonyRegistryMSim");

	public static MethodDef
	  listen;
}
