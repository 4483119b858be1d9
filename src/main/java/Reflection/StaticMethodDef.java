package Reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A static method of a mirror's target.
 */
public class StaticMethodDef {

	private final Method method;

	StaticMethodDef(Method method) {
		this.method = method;
	}

	/**
	 * Returns null when the call fails.
	 */
	public Object invoke(Object... args) {
		try {
			return method.invoke(null, args);
		} catch (Throwable e) {
			return null;
		}
	}

	public Object invokeWithException(Object... args) throws IllegalAccessException, InvocationTargetException {
		return method.invoke(null, args);
	}
}
