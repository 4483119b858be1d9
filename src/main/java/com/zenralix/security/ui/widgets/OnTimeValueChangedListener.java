package com.zenralix.security.ui.widgets;

/**
 * Told of each value change of a NumberPicker, with the value before and after.
 */
interface OnTimeValueChangedListener {
	void onValuesChanged(int oldValue, int newValue);
}
