package com.zenralix.security.ui.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Shows another drawable fitted into a square of the given size, keeping its aspect ratio.
 */
final class ScaledDrawable extends Drawable {

	private final Drawable drawable;
	private final int size;

	ScaledDrawable(Drawable drawable, int size) {
		this.drawable = drawable;
		this.size = size;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			w = h = size;
		}
		// The longer side takes the whole size; the shorter one is centred.
		float scale = Math.min((float) bounds.width() / w, (float) bounds.height() / h);
		int sw = (int) (w * scale);
		int sh = (int) (h * scale);
		int left = bounds.left + (bounds.width() - sw) / 2;
		int top = bounds.top + (bounds.height() - sh) / 2;
		drawable.setBounds(left, top, left + sw, top + sh);
		drawable.draw(canvas);
	}

	@Override
	public int getIntrinsicWidth() {
		return size;
	}

	@Override
	public int getIntrinsicHeight() {
		return size;
	}

	@Override
	public int getOpacity() {
		return drawable.getOpacity();
	}

	@Override
	public void setAlpha(int alpha) {
		drawable.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		drawable.setColorFilter(cf);
	}
}
