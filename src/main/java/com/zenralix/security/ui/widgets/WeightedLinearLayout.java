/*
 * LinearLayout that widens itself to a fraction of the screen width when its width is only bounded
 * (AT_MOST). The target is the whole width in portrait and 65 % in landscape. It first measures
 * normally and measures a second time, with exact sizes, only when that first result is narrower
 * than the target.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class WeightedLinearLayout extends LinearLayout
{
	private float mMajorWeight = 0.65F;

	private float mMinorWeight = 1.0F;

	public WeightedLinearLayout(Context context)
	{
		super(context);
	}

	public WeightedLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		DisplayMetrics outMetrics = getContext().getResources().getDisplayMetrics();
		boolean required = false;
		int newWidth = widthMeasureSpec;
		int width = outMetrics.widthPixels;

		boolean portrait = width < outMetrics.heightPixels;// 获取横竖屏

		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int measuredWidth = getMeasuredWidth();
		final int measuredHeight = getMeasuredHeight();

		// The second pass keeps the first pass's height, fixed as EXACTLY.
		final int heightSpecSize = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);

		// Portrait uses mMinorWeight (1.0), landscape uses mMajorWeight (0.65).
		float fraction = portrait ? mMinorWeight : mMajorWeight;
		if (widthMode == MeasureSpec.AT_MOST)
		{
			// AT MOST
			// 仅当fraction > 0且测得宽度小于系统宽度 * fraction时才需要调整
			required = fraction > 0.0F && measuredWidth < width * fraction;

			// 调整这个view的最终宽度为系统宽度 * fraction
			if (required)
			{
				// For example, a landscape width of 1920 and fraction 0.65 give 1248 px; a first
				// measured width of 800 is below that, so the view is remeasured at 1248.
				newWidth = MeasureSpec.makeMeasureSpec((int) (fraction * width), MeasureSpec.EXACTLY);
				widthMeasureSpec = newWidth;
			}
		}

		if (required)
		{
			// Without the adjustment the first measurement stands.
			super.onMeasure(widthMeasureSpec, heightSpecSize);
		}
	}
}
