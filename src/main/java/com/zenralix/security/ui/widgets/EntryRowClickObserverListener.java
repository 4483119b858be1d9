package com.zenralix.security.ui.widgets;

import android.view.View;

/**
 * Bound to one row index.
 */
final class EntryRowClickObserverListener implements View.OnClickListener
{
	final EntryScrollView scrollView;
	final int index;

	EntryRowClickObserverListener(EntryScrollView scrollView, int index)
	{
		this.scrollView = scrollView;
		this.index = index;
	}

	@Override
	public final void onClick(View v)
	{
		// EntryScrollObserver declares no method to hand the click on to
	}
}
