/*
 * Mirrors android.os.ServiceManager so that its static checkService can be called by reflection
 * through ClassDef.
 */
package Reflection.android.os;

import Reflection.ClassDef;
import Reflection.StaticMethodDef;

public class ServiceManager {

	public static Class
	Class = ClassDef.init(ServiceManager.class,
	  "android.os.ServiceManager");

	/**
	 * This field has no initializer because the Class initializer above has already bound it, and
	 * static initializers run in textual order, so an explicit = null here would run afterwards
	 * and clear it.
	 */
	public static StaticMethodDef
	  checkService;
}
