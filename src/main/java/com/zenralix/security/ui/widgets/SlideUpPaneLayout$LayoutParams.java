package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A SlideUpPaneLayout child's params: whether it slides, whether it is dimmed while the pane is
 * up, and the paint that dims it.
 */
class SlideUpPaneLayout$LayoutParams extends RelativeLayout.LayoutParams
{
	Paint dimPaint;
	boolean dimWhenOffset;
	boolean slideable;

	SlideUpPaneLayout$LayoutParams()
	{
		super(MATCH_PARENT, MATCH_PARENT);
	}

	SlideUpPaneLayout$LayoutParams(ViewGroup.LayoutParams source)
	{
		super(source);
	}

	SlideUpPaneLayout$LayoutParams(ViewGroup.MarginLayoutParams source)
	{
		super(source);
	}

	SlideUpPaneLayout$LayoutParams(Context c, AttributeSet attrs)
	{
		super(c, attrs);
	}
}
