/*
 * Click handler for the action bar home button that passes the tap to the helper's activity
 * back-press handling.
 */
package com.zenralix.epayguard.ui.widget;

import android.view.View;

final class HomeClickListener implements View.OnClickListener
{
	final ActionBarHelper mHelper;

	HomeClickListener(ActionBarHelper helper)
	{
		mHelper = helper;
	}

	@Override
	public final void onClick(View v)
	{
		mHelper.mActivity.onBackPressed();
	}
}
