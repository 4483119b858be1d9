package com.zenralix.security.ui.widgets;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the wave view on the UI thread when its timer task has moved the waves.
 */
final class WaveHandler extends Handler {

	final WaveAnimationView view;

	WaveHandler(WaveAnimationView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == WaveAnimationView.MSG_INVALIDATE_VIEW)
			view.invalidate();
	}
}
