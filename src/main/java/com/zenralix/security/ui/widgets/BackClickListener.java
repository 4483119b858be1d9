/*
 * Forwards clicks on the header back icon to the owning activity's onBackPressed.
 */
package com.zenralix.security.ui.widgets;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	final ActivityBottomBar owner;

	BackClickListener(ActivityBottomBar activityBottomBar)
	{
		super();
		owner = activityBottomBar;
	}

	@Override
	public final void onClick(View v)
	{
		owner.activity.onBackPressed();
	}
}
