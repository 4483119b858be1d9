package com.zenralix.security.ui.widgets;

import android.graphics.Path;

import java.util.TimerTask;

/**
 * One animation step of the wave view: each wave moves on by its speed and its path is rebuilt
 * as a sine curve around the current level, filled down to the bottom.
 */
final class WaveTimerTask extends TimerTask {

	final WaveAnimationView view;

	WaveTimerTask(WaveAnimationView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		WaveAnimationView v = view;
		if (v.isPause)
			return;
		for (int i = 0; i < v.mWaveCount; i++) {
			v.mOffsets[i] = (v.mOffsets[i] + v.mSpeeds[i]) % v.mPitchs[i];
			Path path = new Path();
			path.moveTo(0, v.mHeight);
			for (int x = 0; x <= v.mWidth; x += 4) {
				double phase = 2 * Math.PI * (x + v.mOffsets[i]) / v.mPitchs[i];
				path.lineTo(x, (float) (v.mScrollY + v.mOffsetY[i] * Math.sin(phase)));
			}
			path.lineTo(v.mWidth, v.mHeight);
			path.close();
			v.mPaths[i] = path;
		}
		v.mHandler.sendEmptyMessage(WaveAnimationView.MSG_INVALIDATE_VIEW);
	}
}
