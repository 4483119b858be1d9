package com.zenralix.security.ui.widgets;

/**
 * Told the position of the row chosen in an IcsSpinner.
 */
public interface OnSpinnerItemSelectedListener {
	void onSpinnerItemSelected(int position);
}
