package Reflection;

import java.lang.reflect.Field;

/**
 * An instance field of a mirror's target.
 */
public class FieldDef {

	private final Field field;

	FieldDef(Field field) {
		this.field = field;
	}

	/**
	 * Returns null when the field cannot be read from the receiver.
	 */
	public Object get(Object receiver) {
		try {
			return field.get(receiver);
		} catch (Throwable e) {
			return null;
		}
	}
}
