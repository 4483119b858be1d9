package com.zenralix.security.ui.widgets;

import android.widget.CompoundButton;

/**
 * Bound to one row index of an EntryScrollView.
 */
final class EntryRowCheckedObserverListener implements CompoundButton.OnCheckedChangeListener
{
	final EntryScrollView scrollView;
	final int index;

	EntryRowCheckedObserverListener(EntryScrollView scrollView, int index)
	{
		this.scrollView = scrollView;
		this.index = index;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// EntryScrollObserver declares no method to hand the change on to
	}
}
