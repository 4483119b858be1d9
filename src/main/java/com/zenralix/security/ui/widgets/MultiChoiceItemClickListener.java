package com.zenralix.security.ui.widgets;

import android.view.View;
import android.widget.AdapterView;

import com.zenralix.security.ui.widgets.AlertController.RecycleListView;

final class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {

	final ActivityDialogHelper params;
	final RecycleListView listView;
	final AlertController controller;

	MultiChoiceItemClickListener(ActivityDialogHelper activityDialogHelper, RecycleListView recycleListView, AlertController alertController) {
		super();
		params = activityDialogHelper;
		listView = recycleListView;
		controller = alertController;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The list has already toggled the row when this runs. Its new state is mirrored into
		// checkedItems and passed to the listener.
		if (params.checkedItems != null) {
			params.checkedItems[position] = listView.isItemChecked(position);
		}
		params.onCheckboxClickListener.onClick(controller.dialogInterface, position, listView.isItemChecked(position));
	}
}
