/*
 * A click handler that switches the indicator's ViewPager to the page index it was built with.
 */
package com.zenralix.security.ui.widgets;

import android.view.View;

final class TitleClickListener implements View.OnClickListener {

	final TitleIndicator indicator;
	final int position;
	
	TitleClickListener(final TitleIndicator indicator, final int position) {
		this.indicator = indicator;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		indicator.viewPager.setCurrentItem(position);
	}
}
