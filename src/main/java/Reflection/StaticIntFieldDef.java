package Reflection;

import java.lang.reflect.Field;

/**
 * A static int field of a mirror's target.
 */
public class StaticIntFieldDef {

	private final Field field;

	StaticIntFieldDef(Field field) {
		this.field = field;
	}

	/**
	 * Returns 0 when the field cannot be read.
	 */
	public int get() {
		try {
			return field.getInt(null);
		} catch (Throwable e) {
			return 0;
		}
	}
}
