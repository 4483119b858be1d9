/*
 * Plots two consecutive series as filled line graphs across equal slots, with the second series
 * continuing from the first series' last point. The first series is drawn solid over one fill and
 * the second dashed over another. A dot marks the join, and a ring marks the end, using the alert
 * colour above a non-negative threshold, which is also drawn as a line. Every y is scaled against
 * maxValue, and the size comes from the host view's measured size.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class LineChartDrawable extends Drawable {

	private View view;
	private Context context;
	private int count;
	private int frameColor;
	private int gridColor;
	private int thresholdLineColor;
	private int alertColor;
	private int fillColor;
	private int secondFillColor;
	private long maxValue;
	private long initialValue;
	private long threshold;
	private long[] values;
	private long[] secondValues;

	public LineChartDrawable(final View view, final long initialValue, final long[] values, final long[] secondValues, final long threshold, final long maxValue) {
		this.context = view.getContext();
		this.view = view;
		this.frameColor = -4078131;
		this.gridColor = -6632727;
		this.thresholdLineColor = -544078;
		this.alertColor = Color.RED;
		this.fillColor = 865848041;
		this.secondFillColor = 870881292;
		this.values = values;
		this.initialValue = Math.max(initialValue, 0);
		this.secondValues = secondValues;
		this.threshold = threshold;
		this.maxValue = maxValue;
		// Both arrays must be non-null, and values must be non-empty, since draw reads its last
		// element.
		this.count = this.values.length + this.secondValues.length;
	}

	@Override
	public final void draw(Canvas canvas) {
		float viewHeight = this.view.getMeasuredHeight();
		float viewWidth = this.view.getMeasuredWidth();
		// One slot per value. For example, width 102 with 5 + 5 values gives 10 px slots, so the
		// first series ends at x=51 and the second at x=101.
		float barWidth = (viewWidth - 2) / this.count;
		Paint paint = new Paint();
		canvas.drawColor(Color.WHITE);

		// Draw frame
		paint.setColor(frameColor);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, viewWidth - 1, viewHeight - 1, paint);
		canvas.clipRect(0, 0, viewWidth - 1, viewHeight - 1);

		// Draw grid
		paint.setColor(gridColor);
		paint.setPathEffect(new DashPathEffect(new float[] { 1, 2 }, 0));
		for (int i = 1; i < 4; ++i)
			canvas.drawLine(1, viewHeight / 4 * i, viewWidth - 2, viewHeight / 4
					* i, paint);

		// Draw first series
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
		Path path = new Path();
		// The formula y = viewHeight-1 - (viewHeight-2)*v/maxValue maps 0 to the bottom and
		// maxValue to y=1. For example, height 52, max 100 and v 50 give y=26. The path starts on
		// the baseline.
		path.moveTo(1, viewHeight - 1);
		path.lineTo(1, viewHeight - 1 - (viewHeight - 2) * this.initialValue
				/ this.maxValue);
		for (int i = 0; i < this.values.length; ++i)
			path.lineTo(1 + (i + 1) * barWidth, viewHeight - 1
					- (viewHeight - 2) * this.values[i] / this.maxValue);

		Path fillPath = new Path(path);
		// Dropping to the baseline lets the fill close back to the start point, which shades the
		// area under the line.
		fillPath.lineTo(1 + this.values.length * barWidth, viewHeight - 1);
		paint.setColor(this.fillColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);
		canvas.drawPath(fillPath, paint);

		paint.setColor(gridColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(null);
		canvas.drawPath(path, paint);

		// Draw second series, continuing from the last point of the first
		paint.setAntiAlias(true);
		Path secondPath = new Path();
		// Starting at the first series' last point joins the two lines without a gap.
		secondPath.moveTo(1 + this.values.length * barWidth, viewHeight - 1
				- (viewHeight - 2) * this.values[this.values.length - 1]
				/ this.maxValue);
		for (int i = 0; i < this.secondValues.length; ++i)
			secondPath.lineTo(1 + (this.values.length + i + 1) * barWidth,
					viewHeight - 1 - (viewHeight - 2) * this.secondValues[i]
							/ this.maxValue);

		Path secondFillPath = new Path(secondPath);
		// The fill runs to the right edge and back along the baseline to the join.
		secondFillPath.lineTo(viewWidth - 2, viewHeight - 1);
		secondFillPath.lineTo(1 + this.values.length * barWidth, viewHeight - 1);
		paint.setColor(this.secondFillColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);
		canvas.drawPath(secondFillPath, paint);

		paint.setColor(gridColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(new DashPathEffect(new float[] { 2, 4 }, 0));
		canvas.drawPath(secondPath, paint);

		paint.setColor(gridColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(
				1 + this.values.length * barWidth,
				viewHeight - 1 - (viewHeight - 2)
						* this.values[this.values.length - 1] / this.maxValue,
				barWidth / 2, paint);

		// The end ring is drawn only when the second series has values. A negative threshold never
		// triggers the alert colour.
		if (this.secondValues.length > 0) {
			if ((this.secondValues[this.secondValues.length - 1] > this.threshold)
					&& (this.threshold >= 0))
				paint.setColor(this.alertColor);
			else
				paint.setColor(gridColor);

			paint.setStyle(Paint.Style.FILL);
			float lastValue;
			// The height averages the last two values in long arithmetic before widening, so 5 and
			// 6 give 5.
			if (this.secondValues.length > 1)
				lastValue = (this.secondValues[this.secondValues.length - 1] + this.secondValues[this.secondValues.length - 2]) / 2;
			else
				lastValue = this.secondValues[this.secondValues.length - 1];
			
			// A filled circle two pixels wider than the white one drawn over it leaves a ring,
			// centred half a slot in from the right edge.
			canvas.drawCircle(
					viewWidth - 2 - barWidth / 2,
					viewHeight - 1 - (viewHeight - 2) * lastValue / this.maxValue,
					barWidth / 2 + 1, paint);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(
					viewWidth - 2 - barWidth / 2,
					viewHeight - 1 - (viewHeight - 2) * lastValue / this.maxValue,
					barWidth / 2 - 1, paint);
		}

		// Draw threshold
		paint.setAntiAlias(false);
		// The threshold line is drawn last and without anti-aliasing, so it lies over both series.
		if (this.threshold >= 0) {
			paint.setColor(this.thresholdLineColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1);
			paint.setPathEffect(null);
			float thresholdHeight = viewHeight - 1 - (viewHeight - 2)
					* this.threshold / this.maxValue;
			canvas.drawLine(1, thresholdHeight, viewWidth - 1, thresholdHeight,
					paint);
		}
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
