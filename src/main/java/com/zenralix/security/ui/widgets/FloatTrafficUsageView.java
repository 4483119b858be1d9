/*
 * Draws a square progress ring as a stroked arc that starts at the top and sweeps clockwise by 3.6
 * degrees per percent, so 100 closes the circle. animatePercent runs a nineoldandroids
 * ObjectAnimator on the "percent" property, and the animator calls setPercent on each frame.
 * setPercent stores the value and invalidates the arc's area. onMeasure sets the square size and
 * marks the view as measured, and onLayout places the arc rectangle with a 15% margin on each
 * side.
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

public class FloatTrafficUsageView extends View {
    /**
     * Shared by every instance, so each animation starts fast and slows as it nears its target.
     */
    private static final Interpolator sInterpolator = new DecelerateInterpolator();

    private Paint primaryPaint;
    private RectF primaryRect;
    private int percent = 0;
    private int measureSize = -1;
    /**
     * Given in dp and scaled to pixels once in init, so 3 dp becomes 9 px on a density-3 screen.
     */
    private int strokeWidth = 3;

    /**
     * The arc rectangle ends at this fraction of the width and height and starts at 1 minus it,
     * leaving a 15% margin on each side.
     */
    private float primaryRatio = 0.85F;

    public FloatTrafficUsageView(final Context context) {
        super(context);
        init(context);
    }

    public FloatTrafficUsageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatTrafficUsageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        strokeWidth = (int)(strokeWidth * metrics.density);

        primaryPaint = new Paint();
        primaryPaint.setColor(Color.parseColor("#D5EDFD"));
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setStrokeWidth(strokeWidth);
        primaryPaint.setAntiAlias(true);

        primaryRect = new RectF();
    }

    /**
     * The duration is 10 ms per percent point travelled. With several values it runs from the
     * first to the last value, and with one it runs from the current percent. For example, 20 to
     * 75 lasts 550 ms. The duration is returned so callers can time follow-up work.
     */
    public int animatePercent(final int... percent) {
        int duration;
        if (percent.length > 1) {
            duration = Math.abs(percent[percent.length - 1] - percent[0]) * 10;
        } else {
            duration = Math.abs(percent[0] - getPercent()) * 10;
        }

        // The property name "percent" makes the animator call setPercent on every frame.
        final ObjectAnimator animator = ObjectAnimator.ofInt(this, "percent", percent);
        animator.setDuration(duration);
        animator.setInterpolator(sInterpolator);
        animator.addListener(new TrafficUsageAnimatorListener(this, animator));
        animator.start();

        return duration;
    }

    public int getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // measureSize stays -1 until the first onMeasure, so nothing is drawn before the view has
        // a size.
        if (measureSize != -1) {
            // 270 degrees is twelve o'clock. A value of 25 sweeps 90 degrees and 100 sweeps 360.
            canvas.drawArc(primaryRect, 270, 3.6F * percent, false, primaryPaint);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        int width = (r - l), height = (b - t);
        // For example, a 100 px square gives the rectangle (15,15)-(85,85).
        primaryRect.set(width * (1 - primaryRatio), height * (1 - primaryRatio), width * primaryRatio, height
                * primaryRatio);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the smaller of the two sizes and ignores the spec modes, so the view is always
        // square.
        int finalSize = Math.min(widthSize, heightSize);
        measureSize = finalSize;
        setMeasuredDimension(finalSize, finalSize);
    }

    public void setPercent(final int percent) {
        this.percent = percent;
        // Redraws only the arc's rectangle, on the next animation frame.
        postInvalidateOnAnimation((int)primaryRect.left, (int)primaryRect.top, (int)primaryRect.right,
                (int)primaryRect.bottom);
    }
}
