/*
 * Lets callers register an OnTimeValueChangedListener on the platform picker, and passes each
 * reported change on with its old and new values.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform's wheel picker, reporting its changes to an OnTimeValueChangedListener.
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The platform keeps a single listener, so this replaces any listener set before.
	 */
	void setOnValueChangedListener(final OnTimeValueChangedListener listener) {
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
				listener.onValuesChanged(oldVal, newVal);
			}
		});
	}
}
