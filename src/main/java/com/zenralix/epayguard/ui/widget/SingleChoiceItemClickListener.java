/*
 * Item click handler that reports the tapped position. For plain lists, but not single-choice
 * ones, it also closes the dialog.
 */
package com.zenralix.epayguard.ui.widget;

import android.view.View;
import android.widget.AdapterView;

final class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener
{
	final AlertParams mParams;

	final AlertController mController;

	SingleChoiceItemClickListener(AlertParams params, AlertController controller)
	{
		mParams = params;
		mController = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		mParams.singleChoiceClickListener.onClick(mController.dialogInterface, position);
		// A single-choice list stays open after a tap.
		if (!mParams.isSingleChoice)
		{
			mController.dialogInterface.dismiss();
		}
	}
}
