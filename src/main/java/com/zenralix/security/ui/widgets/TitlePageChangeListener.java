/*
 * Keeps a TitleIndicator's tab strip in step with its ViewPager. It records the scroll position,
 * scrolls the strip and marks the selected tab, then passes each event on to the indicator's
 * delegate listener when one is set.
 */
package com.zenralix.security.ui.widgets;

import android.support.v4.view.ViewPager;
import android.view.View;

final class TitlePageChangeListener implements ViewPager.OnPageChangeListener {

	final TitleIndicator indicator;

    private TitlePageChangeListener(TitleIndicator indicator) {
        this.indicator = indicator;
    }

    TitlePageChangeListener(TitleIndicator indicator, byte marker) {
        this(indicator);
    }
	
	@Override
	public final void onPageScrollStateChanged(final int state) {
        // When scrolling settles, the strip snaps to the current page with no partial offset.
        if (state == ViewPager.SCROLL_STATE_IDLE)
            this.indicator.scrollToChild(this.indicator.viewPager.getCurrentItem(), 0);
        if (this.indicator.delegatePageListener != null)
            this.indicator.delegatePageListener.onPageScrollStateChanged(state);
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Position and offset are stored on the indicator before invalidate, so its redraw can
        // read them.
        this.indicator.currentPosition = position;
        this.indicator.currentPositionOffset = positionOffset;
        if (this.indicator.tabsContainer.getChildAt(position) != null) {
            // The offset becomes pixels across the current tab. For example, offset 0.5 on a 200
            // px tab scrolls by 100.
            this.indicator.scrollToChild(position, (int) (positionOffset * this.indicator.tabsContainer.getChildAt(position).getWidth()));
            this.indicator.invalidate();
        }
        if (this.indicator.delegatePageListener != null)
            this.indicator.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public final void onPageSelected(final int position) {
        // Only the tab at position is selected. tabCount must not exceed the number of children in
        // the container.
        for (int i = 0; i < this.indicator.tabCount; i++) {
            View tabView = this.indicator.tabsContainer.getChildAt(i);
            if (i == position)
                tabView.setSelected(true);
            else
                tabView.setSelected(false);
        }
        if (this.indicator.delegatePageListener != null)
            this.indicator.delegatePageListener.onPageSelected(position);
	}
}
