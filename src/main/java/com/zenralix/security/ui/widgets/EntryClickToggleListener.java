/*
 * Click handler for an entry row that flips the row's checkbox, but only while the row's indicator
 * image is not visible. Any exception thrown while reading or toggling the views is swallowed, so
 * the click simply does nothing.
 */
package com.zenralix.security.ui.widgets;

import android.view.View;

final class EntryClickToggleListener implements View.OnClickListener
{
	final EntryScrollView scrollView;
	final int index;
	final EntryViewHolder holder;

	EntryClickToggleListener(EntryScrollView scrollView, int index, EntryViewHolder holder)
	{
		this.scrollView = scrollView;
		this.index = index;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v)
	{
		try
		{
			if (holder.indicatorView.getVisibility() != View.VISIBLE)
			{
				holder.checkBox.setChecked(!holder.checkBox.isChecked());
			}
		}
		catch (Exception e)
		{
		}
	}
}
