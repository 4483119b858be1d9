/*
 * Item click handler for multi-choice alert lists that copies the row's new checked state into the
 * params array and then reports it.
 */
package com.zenralix.epayguard.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.zenralix.epayguard.ui.widget.AlertController.RecycleListView;

final class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener
{
	final AlertParams mParams;

	final RecycleListView mListView;

	final AlertController mController;

	MultiChoiceItemClickListener(AlertParams params, RecycleListView listView,
			AlertController controller)
	{
		mParams = params;
		mListView = listView;
		mController = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position,
			long rowId)
	{
		// The list has already toggled the row when this runs, so isItemChecked returns the state
		// after the tap.
		if (mParams.checkedItems != null)
		{
			mParams.checkedItems[position] = mListView.isItemChecked(position);
		}
		mParams.multiChoiceClickListener.onClick(mController.dialogInterface, position,
				mListView.isItemChecked(position));
	}
}
