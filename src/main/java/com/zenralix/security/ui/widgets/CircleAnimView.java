/*
 * Draws two rings in a square: an outer green arc for the first percent and an inner orange arc
 * for the second. setPercents records the drawn values and the new targets, then starts a
 * CircleAnimation on this view. onDraw draws whatever currentPercent1 and currentPercent2 hold at
 * that moment.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenralix.security.R;

/**
 * Two concentric arcs from the top, clockwise, each showing a percent; a new pair of targets
 * animates both from where they are over one second.
 */
public class CircleAnimView extends View {

	float currentPercent1;
	float currentPercent2;
	float stopPercent1;
	float stopPercent2;
	float circle1Percent;
	float circle2Percent;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public CircleAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setPercents(float circle1, float circle2) {
		// Snapshots the values being drawn before the targets change.
		stopPercent1 = currentPercent1;
		stopPercent2 = currentPercent2;
		circle1Percent = circle1;
		circle2Percent = circle2;
		startAnimation(new CircleAnimation(this));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		// The stroke is a tenth of the shorter side. For example, a 200 px view gives a 20 px
		// stroke, and the outer rect spans 10 to 190, so the stroke stays inside the view.
		float stroke = size / 10;
		paint.setStrokeWidth(stroke);
		rect.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
		paint.setColor(getResources().getColor(R.color.score_green));
		// 270 degrees is 12 o'clock, and 3.6 degrees per percent makes 100 a full circle and 25 a
		// quarter.
		canvas.drawArc(rect, 270, 3.6F * currentPercent1, false, paint);
		// Insetting by 1.5 strokes per side leaves half a stroke between the rings. With a 20 px
		// stroke, the inner rect spans 40 to 160 and its stroke starts at 30, ten past the outer
		// ring's inner edge at 20.
		rect.inset(stroke * 1.5F, stroke * 1.5F);
		paint.setColor(getResources().getColor(R.color.score_orange));
		canvas.drawArc(rect, 270, 3.6F * currentPercent2, false, paint);
	}
}
