/*
 * Paints a bar chart onto a white framed canvas, sized from the host view's measured size rather
 * than the drawable's bounds. After three dashed quarter gridlines, every value but the last
 * becomes a gradient bar with a highlight and outline, and the last value is drawn the same way in
 * its own colour set. Alpha and colour filters are ignored.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class BarChartDrawable extends Drawable {

	private Context context;
	private int count;
	private int frameColor;
	private int gridColor;
	private int barOutlineColor;
	private int barHighlightColor;
	private int barStartColor;
	private int barEndColor;
	private int lastBarOutlineColor;
	private int lastBarHighlightColor;
	private int lastBarStartColor;
	private int lastBarEndColor;
	private long maxValue;
	private View view;
	private long[] values;

	public BarChartDrawable(View view, long[] values, long maxValue, int count) {
		this.context = view.getContext();
		this.view = view;
		// Packed ARGB colours: a gradient pair, a top highlight and an outline, one set for
		// ordinary bars and one for the last bar.
		this.frameColor = -4078131;
		this.gridColor = -6632727;
		this.barOutlineColor = -13660234;
		this.barHighlightColor = -7151881;
		this.barStartColor = -9449997;
		this.barEndColor = -13519382;
		this.lastBarOutlineColor = -8478699;
		this.lastBarHighlightColor = -3282077;
		this.lastBarStartColor = -5447633;
		this.lastBarEndColor = -9264871;
		
		this.values = values;
		this.maxValue = maxValue;
		this.count = count;
	}

	@Override
	public final void draw(Canvas canvas) {
		float viewHeight = this.view.getMeasuredHeight();
		float viewWidth = this.view.getMeasuredWidth();
		// The inner width (viewWidth - 4) holds count bars three units wide with one-unit gaps,
		// 4*count-1 units in all. For example, width 104 and count 5 give 3*100/19 ≈ 15.8 px per
		// bar.
		float barWidth = 3.0f * (viewWidth - 4.0f) / (count * 4 - 1);
		float barHeightRange = viewHeight - 4.0f;
		Paint paint = new Paint();
		canvas.drawColor(Color.WHITE);
		paint.setColor(frameColor);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, viewWidth - 1, viewHeight - 1, paint);
		canvas.clipRect(0, 0, viewWidth - 1, viewHeight - 1);
		paint.setColor(gridColor);
		paint.setPathEffect(new DashPathEffect(new float[] { 1, 2 }, 0));
		for (int i = 1; i < 4; ++i)
			canvas.drawLine(1, viewHeight / 4 * i, viewWidth - 2, viewHeight
					/ 4 * i, paint);

		// One gradient spans the whole bar area from y=2 to viewHeight-3, so colour follows
		// absolute height and short bars show only the bottom colour.
		LinearGradient barGradient = new LinearGradient(0, 2, 0,
				viewHeight - 3, barStartColor, barEndColor, Shader.TileMode.REPEAT);
		paint.setStrokeWidth(0);
		paint.setPathEffect(null);
		for (int i = 0; i < values.length - 1; ++i) {
			float barHeight = values[i] * barHeightRange / maxValue;
			// A two-pixel floor keeps zero and tiny values visible. For example, height 84 gives a
			// range of 80, so 50 of 100 is 40 px tall with its top at 82-40=42.
			if (barHeight < 2)
				barHeight = 2;
			// Each step is one bar plus one gap, 4/3 of barWidth.
			float barX = 2 + i * 4 * barWidth / 3;
			float barY = viewHeight - 2 - barHeight;
			paint.setShader(barGradient);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(barX, barY, barX + barWidth - 1, viewHeight - 3,
					paint);

			// The shader must be cleared before the highlight and outline, or it would override
			// their colours.
			paint.setShader(null);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(barHighlightColor);
			canvas.drawLine(barX, barY + 1, barX + barWidth - 1, barY + 1, paint);
			paint.setColor(barOutlineColor);
			canvas.drawRect(barX, barY, barX + barWidth - 1, viewHeight - 3,
					paint);
		}

		LinearGradient lastBarGradient = new LinearGradient(0, 2, 0,
				viewHeight - 3, lastBarStartColor, lastBarEndColor, Shader.TileMode.REPEAT);
		paint.setStrokeWidth(0);
		paint.setPathEffect(null);
		// Needs at least one value. The last bar reuses the bar maths with i = values.length - 1,
		// so lastBarWidth holds its left x.
		float lastValue = values[values.length - 1] * barHeightRange / maxValue;
		float lastBarHeight = lastValue < 2 ? 2 : lastValue;
		float lastBarWidth = 2 + 4 * (values.length - 1) * barWidth / 3;
		float lastBarYPos = (viewHeight - 2) - lastBarHeight;
		paint.setShader(lastBarGradient);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(lastBarWidth, lastBarYPos, lastBarWidth + barWidth - 1,
				viewHeight - 3, paint);

		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(lastBarHighlightColor);
		canvas.drawLine(lastBarWidth, lastBarYPos + 1, lastBarWidth + barWidth - 1,
				lastBarYPos + 1, paint);
		paint.setColor(lastBarOutlineColor);
		canvas.drawRect(lastBarWidth, lastBarYPos, lastBarWidth + barWidth - 1,
				viewHeight - 3, paint);
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
	}
}
