/*
 * Shows an integer percentage as text and keeps it in the range minPercent..maxPercent unless
 * limiting is turned off. A negative stored value is shown as "?". Every change to the display
 * goes through setPercent, which clamps the value, stores it and rewrites the text with or without
 * the "%" suffix. The animate methods drive that same setter by the property name "percent"
 * through ObjectAnimator, so setPercent and getPercent must keep those names.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

public class PercentTextView extends TextView {
	private static final String SUFFIX = "%"; //$NON-NLS-1$
	/**
	 * The lower bound defaults to -1, so clamping can keep -1, and setPercent shows -1 as "?".
	 */
	private int minPercent = -1;
	private int maxPercent = 100;
	/**
	 * Starts at -1, but the text is not set until setPercent, addPercent or setEnableSuffix first
	 * runs.
	 */
	private int percent = -1;
	private boolean enableSuffix = false;
	private boolean enableLimitedPercent = true;

	public PercentTextView(Context context) {
		super(context);
	}

	public PercentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PercentTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The delta is added to the stored value before clamping. For example, 98 + 5 = 103 is stored
	 * and shown as 100.
	 */
	public void addPercent(int deltaPercent) {
		percent += deltaPercent;
		setPercent(percent);
	}

	public void animateAddPercent(int deltaPercent) {
		animatePercent(300, percent, percent + deltaPercent);
	}

	public void animatePercent(int duration, Runnable animationEndCallback, int... percentages) {
		ObjectAnimator animator = ObjectAnimator.ofInt(this, "percent", percentages); //$NON-NLS-1$
		animator.setInterpolator(new DecelerateInterpolator());

		animator.setDuration(duration);
		animator.addListener(new PercentAnimatorListener(this, animationEndCallback));
		animator.start();
	}

	public void animatePercent(int duration, int... percentages) {
		animatePercent(duration, null, percentages);
	}

	public void animatePercentFitTime(int... percentages) {
		// Duration is 10 ms per percentage point crossed. For 20, 50, 80 only the ends count: |80
		// - 20| = 60, so 600 ms. A single value is measured from the current percent.
		int step = percentages.length > 1 ? Math.abs(percentages[percentages.length - 1] - percentages[0]) : Math.abs(percentages[0] - getPercent());
		animatePercent(10 * step, null, percentages);
	}

	public int clampPercent(int percent) {
		if (enableLimitedPercent) {
			if (percent > maxPercent)
				percent = maxPercent;
			else if (percent < minPercent)
				percent = minPercent;
		}
		return percent;
	}

	public int getPercent() {
		return percent;
	}

	public boolean isEnableLimitedPercent() {
		return enableLimitedPercent;
	}

	public boolean isEnableSuffix() {
		return enableSuffix;
	}

	/**
	 * Nothing is redrawn here; the new setting applies from the next setPercent.
	 */
	public void setEnableLimitedPercent(boolean enableLimitedPercent) {
		this.enableLimitedPercent = enableLimitedPercent;
	}

	public void setEnableSuffix(boolean enableSuffix) {
		this.enableSuffix = enableSuffix;
		// Re-renders the current value so the suffix appears or disappears at once.
		setPercent(percent);
	}

	public void setMaxPercent(int maxPercent) {
		this.maxPercent = maxPercent;
	}

	public void setPercent(int percent) {
		this.percent = clampPercent(percent);
		if (enableSuffix) {
			// A negative value can only survive clamping when limiting is off or minPercent is
			// below zero.
			if (this.percent < 0)
				setText("?");
			else
				setText(String.valueOf(this.percent) + PercentTextView.SUFFIX);
		} else {
			if (this.percent < 0)
				setText("?");
			else
				setText(String.valueOf(this.percent));
		}
	}

}
