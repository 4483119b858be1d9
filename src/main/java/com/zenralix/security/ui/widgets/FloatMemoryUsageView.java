/*
 * Draws a percentage from 0 to 100 as a round-capped arc in a square view, starting at the top and
 * running clockwise, in green up to 80 and in red above. setPercent stores the clamped value,
 * picks the colour and schedules a redraw. animatePercent drives that same setter through an
 * ObjectAnimator on the "percent" property. Nothing is drawn before the first measure.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ObjectAnimator;

public class FloatMemoryUsageView extends View {

    public static final int GREEN_COLOR = Color.parseColor("#B262CC3F");
    public static final int RED_COLOR = Color.parseColor("#99F01200");

    private static final int PERCENT_MAX = 100;
    private static final int PERCENT_MIN = 0;
    private static final Interpolator sInterpolator = new DecelerateInterpolator();

    private int percent = PERCENT_MIN;
    /**
     * -1 means the view has not been measured yet; onDraw skips drawing until onMeasure sets it.
     */
    private int measureSize = -1;

    private int strokeWidth = 2; // in dp, converted to px in init

    private RectF primaryRect;
    private Paint primaryPaint;

    private float primaryRatio = 0.88f;

    public FloatMemoryUsageView(Context context) {
        super(context);
        init(context);
    }

    public FloatMemoryUsageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatMemoryUsageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private int clampPercent(int value) {
        if (value > PERCENT_MAX) {
            return PERCENT_MAX;
        } else if (value < PERCENT_MIN) {
            return PERCENT_MIN;
        }
        return value;
    }

    private void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converts the 2dp default to whole pixels, truncating: a density of 1.5 gives 3px and a
        // density of 3 gives 6px.
        strokeWidth = (int) (dm.density * strokeWidth);

        primaryPaint = new Paint();
        primaryPaint.setColor(GREEN_COLOR);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setStrokeCap(Paint.Cap.ROUND);
        primaryPaint.setStrokeWidth(strokeWidth);
        primaryPaint.setAntiAlias(true);
        primaryRect = new RectF();
    }

    public int animatePercent(int... percent) {
        // The duration is 10ms per point between the first and last values, or between the current
        // percent and the only value given; going from 20 to 70 takes 500ms. At least one value is
        // needed, or percent[0] throws.
        int time = (percent.length > 1 ? Math.abs(percent[percent.length - 1] - percent[0])
                : Math.abs(percent[0] - getPercent())) * 10;
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "percent", percent);
        animator.setDuration(time);
        animator.setInterpolator(sInterpolator);
        animator.addListener(new MemoryUsageAnimatorListener(this, animator));
        animator.start();
        return time;
    }

    public int getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measureSize == -1) {
            return;
        }
        // The sweep is 3.6 degrees per point, starting at 270, which is the top; 50 percent draws
        // 180 degrees.
        canvas.drawArc(primaryRect, 270, 3.6f * percent, false, primaryPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // Insets the arc bounds by 12 percent of the width and height on each side; in a 100px
        // view the arc spans about 12 to 88.
        primaryRect.set(width * (1 - primaryRatio), height * (1 - primaryRatio), width
                * primaryRatio, height * primaryRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the spec modes and uses the smaller size for both sides, which keeps the view
        // square.
        measureSize = Math.min(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(measureSize, measureSize);
    }

    public void setPercent(int percent) {
        this.percent = clampPercent(percent);
        // The colour test uses the raw argument, so a value of 150 is stored as 100 and drawn in
        // red.
        if (percent > 80) {
            primaryPaint.setColor(RED_COLOR);
        } else {
            primaryPaint.setColor(GREEN_COLOR);
        }
        postInvalidateOnAnimation();
    }
}
