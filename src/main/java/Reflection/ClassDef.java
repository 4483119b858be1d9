package Reflection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Binds a mirror class to its target: each static def field of the mirror gets the target member
 * of the same name.
 */
public final class ClassDef {

	/**
	 * The parameter types of the target method a def field binds, where the target overloads it.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Params {
		Class[] value();
	}

	/**
	 * Returns the target class only when it loads and every def field of the mirror is bound;
	 * otherwise null. An unbound field stays null. Of overloaded methods the first found is taken,
	 * unless the field's Params name the parameter types.
	 */
	public static Class init(Class mirror, String targetName) {
		Class target;
		try {
			target = Class.forName(targetName, true, mirror.getClassLoader());
		} catch (Throwable e) {
			return null;
		}
		boolean bound = true;
		for (Field field : mirror.getDeclaredFields()) {
			Class type = field.getType();
			if (!Modifier.isStatic(field.getModifiers()) || "Class".equals(field.getName()))
				continue;
			try {
				Object def;
				if (type == MethodDef.class || type == StaticMethodDef.class) {
					Method method = findMethod(target, field.getName(), field.getAnnotation(Params.class));
					method.setAccessible(true);
					def = type == MethodDef.class ? new MethodDef(method) : new StaticMethodDef(method);
				} else if (type == FieldDef.class || type == StaticIntFieldDef.class) {
					Field member = findField(target, field.getName());
					member.setAccessible(true);
					def = type == FieldDef.class ? new FieldDef(member) : new StaticIntFieldDef(member);
				} else {
					continue;
				}
				field.setAccessible(true);
				field.set(null, def);
			} catch (Throwable e) {
				bound = false;
			}
		}
		return bound ? target : null;
	}

	// Declared methods up the superclass chain, then the public ones (interface methods included).
	private static Method findMethod(Class target, String name, Params params) throws NoSuchMethodException {
		for (Class c = target; c != null; c = c.getSuperclass())
			for (Method method : c.getDeclaredMethods())
				if (method.getName().equals(name) && (params == null || Arrays.equals(params.value(), method.getParameterTypes())))
					return method;
		for (Method method : target.getMethods())
			if (method.getName().equals(name) && (params == null || Arrays.equals(params.value(), method.getParameterTypes())))
				return method;
		throw new NoSuchMethodException(name);
	}

	private static Field findField(Class target, String name) throws NoSuchFieldException {
		for (Class c = target; c != null; c = c.getSuperclass())
			for (Field field : c.getDeclaredFields())
				if (field.getName().equals(name))
					return field;
		return target.getField(name);
	}
}
