package com.zenralix.security.ui.widgets;

import android.widget.CompoundButton;

/**
 * Bound to one row index of an EntryScrollView. Any exception raised here is swallowed.
 */
final class EntryCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final EntryScrollView scrollView;
	final int index;

	EntryCheckedChangeListener(EntryScrollView scrollView, int index)
	{
		this.scrollView = scrollView;
		this.index = index;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		try
		{
			EntryScrollObserver observer = scrollView.observer;
			int index = this.index;
		}
		catch (Exception e)
		{
		}
	}
}
