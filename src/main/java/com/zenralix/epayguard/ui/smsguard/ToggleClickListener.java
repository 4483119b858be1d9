package com.zenralix.epayguard.ui.smsguard;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	final SmsGuardSmsActivity	activity;

	ToggleClickListener(SmsGuardSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Flips edit mode first, so updateEditMode draws the new state.
		activity.mEditMode = !activity.mEditMode;
		activity.updateEditMode();
	}
}
