package com.zenralix.security.ui.widgets;

import android.widget.CompoundButton;

/**
 * Bound to one row index. Any exception raised here is swallowed.
 */
final class EntryRowCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final EntryScrollView scrollView;
	final int index;

	EntryRowCheckedListener(EntryScrollView scrollView, int index)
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
