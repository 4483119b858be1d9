/*
 * Click handler for an entry row. It inverts the checkbox state only while the indicator image is
 * hidden or gone. Exceptions raised on the way are caught and ignored.
 */
package com.zenralix.security.ui.widgets;

import android.view.View;

final class EntryRowClickListener implements View.OnClickListener
{
	final EntryScrollView scrollView;
	final int index;
	final EntryViewHolder holder;

	EntryRowClickListener(EntryScrollView scrollView, int index, EntryViewHolder holder)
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
