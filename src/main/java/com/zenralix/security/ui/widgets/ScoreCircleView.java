/*
 * Draws a 0-100 score as a stroked arc that starts at the top and sweeps clockwise at 3.6 degrees
 * per point. Values arrive through setPercent, which ObjectAnimator calls by the "percent"
 * property name during animatePercent; each change posts a redraw. With auto colour on, the arc is
 * green at or above LEVEL_DIVIDE_SCORE and orange below it. onMeasure forces an even square and
 * onLayout insets the arc by half the stroke so the line stays inside it.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zenralix.security.ColorIds;
import com.nineoldandroids.animation.ObjectAnimator;

public class ScoreCircleView extends View {
	public static final String TAG = "ScoreCircleView"; //$NON-NLS-1$
	
	/**
	 * Stays -1 until the first measure, and onDraw draws nothing until then.
	 */
	private int measureSize = -1;
	public int greenColor;
	public int orangeColor;
	private Paint mainPaint;
	private RectF arcsRect;
	/**
	 * Given in dp and converted to pixels in init.
	 */
	private float lineWidth = 16;
	private int percent = 0;
	private boolean enableAutoColorPercent = false;
	private ScoreCallback callback;
	/**
	 * Kept so a new animation cancels the one still running.
	 */
	ObjectAnimator currentAnimator;
	public static final int LEVEL_DIVIDE_SCORE = 70;
	private static final int PERCENT_MAX = 100;
	private static final int PERCENT_MIN = 0;

	public ScoreCircleView(Context context) {
		super(context);
		init(context);
	}

	public ScoreCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScoreCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private int clampPercent(int percent) {
		if (percent > PERCENT_MAX)
			percent = PERCENT_MAX;
		else if (percent < PERCENT_MIN)
			percent = PERCENT_MIN;
		return percent;
	}

	private void init(Context context) {
		mainPaint = new Paint();
		mainPaint.setAntiAlias(true);

		greenColor = context.getResources().getColor(ColorIds.scoreGreen);
		orangeColor = context.getResources().getColor(ColorIds.scoreOrange);
		mainPaint.setColor(greenColor);
		mainPaint.setStyle(Paint.Style.STROKE);
		arcsRect = new RectF();

		// For example, density 2.0 gives a 32 px stroke.
		lineWidth = lineWidth * context.getResources().getDisplayMetrics().density;
		mainPaint.setStrokeWidth(lineWidth);
	}

	public void addPercent(int deltaPercent) {
		// Unlike setPercent, this does not clamp.
		percent += deltaPercent;
		postInvalidateOnAnimation();
	}

	public void animateAddPercent(int deltaPercent) {
		animatePercent(300, percent, percent + deltaPercent);
	}
	
	public void animatePercent(int duration, int... percents) {
		if (currentAnimator != null && currentAnimator.isRunning()) {
			currentAnimator.cancel();
			currentAnimator = null;
		}
		if (enableAutoColorPercent) {
			// The colour is chosen once from the final target, not while the animation runs.
			if (percents[percents.length - 1] >= LEVEL_DIVIDE_SCORE)
				mainPaint.setColor(greenColor);
			else
				mainPaint.setColor(orangeColor);
		}
		currentAnimator = ObjectAnimator.ofInt(this, "percent", percents); //$NON-NLS-1$
		currentAnimator.setDuration(duration);
		currentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		currentAnimator.addListener(new ScoreAnimatorListener(this));
		currentAnimator.start();
	}

	public int getCurrentLevel() {
		// Only scores strictly above LEVEL_DIVIDE_SCORE give 1; 70 and below give 2.
		if (percent > LEVEL_DIVIDE_SCORE)
			return 1;
		return 2;
	}

	public int getPercent() {
		return percent;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (measureSize != -1) {
			// For example, 75 gives a 270-degree sweep. Start angle 270 is the top, since Android
			// angles run clockwise from 3 o'clock.
			float sweepAngle = 3.6f * percent;
			canvas.drawArc(arcsRect, 270, sweepAngle, false, mainPaint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The stroke is centred on the path. For a 200 px square with a 32 px stroke, the
		// rectangle spans 16..184, so the outer edge is at 0 and 200.
		float padding = lineWidth / 2;
		arcsRect.left = padding;
		arcsRect.top = padding;
		// Uses measureSize rather than the laid-out bounds.
		arcsRect.right = measureSize - padding;
		arcsRect.bottom = measureSize - padding;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int sizeMinus = sizeWidth - getPaddingLeft() - getPaddingRight();
		int sizeHeightMinus = sizeHeight - getPaddingTop() - getPaddingBottom();
		// The smaller of the padded width and height is used. An odd result is made even, so 301 ×
		// 400 with no padding gives 300 × 300.
		measureSize = Math.min(sizeMinus, sizeHeightMinus);
		if (measureSize % 2 != 0)
			measureSize -= 1;
		// The spec modes are ignored; the spec sizes are taken as given.
		setMeasuredDimension(measureSize, measureSize);
	}

	public void setCallback(ScoreCallback callback) {
		this.callback = callback;
	}

	public void setEnableAutoColorPercent(boolean enableAutoColorPercent) {
		this.enableAutoColorPercent = enableAutoColorPercent;
		// Same threshold as animatePercent: below 70 is orange, anything else green.
		if (enableAutoColorPercent && percent < LEVEL_DIVIDE_SCORE) {
			mainPaint.setColor(orangeColor);
		} else {
			mainPaint.setColor(greenColor);
		}
		postInvalidateOnAnimation();
	}

	public void setPercent(int percent) {
		// Clamps into 0..100 before storing.
		percent = clampPercent(percent);
		// ScoreCallback declares no method to tell of a crossing of LEVEL_DIVIDE_SCORE
		this.percent = percent;
		postInvalidateOnAnimation();
	}

	public void setPercentColor(int color) {
		mainPaint.setColor(color);
		postInvalidateOnAnimation();
	}
}
