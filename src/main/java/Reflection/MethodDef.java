package Reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * An instance method of a mirror's target.
 */
public class MethodDef {

	private final Method method;

	MethodDef(Method method) {
		this.method = method;
	}

	/**
	 * Returns null when the call fails.
	 */
	public Object invoke(Object receiver, Object... args) {
		try {
			return method.invoke(receiver, args);
		} catch (Throwable e) {
			return null;
		}
	}

	public Object invokeWithException(Object receiver, Object... args) throws IllegalAccessException, InvocationTargetException {
		return method.invoke(receiver, args);
	}
}
