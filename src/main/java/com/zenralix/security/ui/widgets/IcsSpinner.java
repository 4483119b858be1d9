package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Spinner that reports the selected position to an OnSpinnerItemSelectedListener.
 */
public class IcsSpinner extends Spinner {

	public IcsSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Delivery is the Spinner's own: after layout, not inside setSelection.
	 */
	public void setOnItemSelectedListener(final OnSpinnerItemSelectedListener listener) {
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				listener.onSpinnerItemSelected(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
