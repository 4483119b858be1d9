/*
 * Item click listener that reports the clicked position to the dialog's single-choice listener.
 */
package com.zenralix.security.ui.widgets;

import android.view.View;
import android.widget.AdapterView;

import com.zenralix.epayguard.ui.widget.AlertController;
import com.zenralix.epayguard.ui.widget.AlertParams;

final class SingleChoiceItemClickListener
		implements
			android.widget.AdapterView.OnItemClickListener
{

	final AlertParams params;
	final AlertController controller;

	SingleChoiceItemClickListener(AlertParams alertParams,
			AlertController alertController)
	{
		super();
		params = alertParams;
		controller = alertController;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		params.singleChoiceClickListener.onClick(controller.dialogInterface, position);
		// Plain item lists dismiss the dialog on click, while single-choice lists stay open after
		// a pick.
		if (!params.isSingleChoice)
			controller.dialogInterface.dismiss();
	}
}
