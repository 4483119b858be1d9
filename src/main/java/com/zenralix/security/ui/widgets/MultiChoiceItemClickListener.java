/*
 * Item click listener for multi-choice dialog lists. It copies the list's checked state for the
 * clicked row into params.checkedItems and reports that state to the caller's multi-choice
 * listener.
 */
package com.zenralix.security.ui.widgets;

import android.view.View;
import android.widget.AdapterView;

import com.zenralix.epayguard.ui.widget.AlertController;
import com.zenralix.epayguard.ui.widget.AlertController.RecycleListView;
import com.zenralix.epayguard.ui.widget.AlertParams;

final class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {

	final AlertParams params;
	final RecycleListView listView;
	final AlertController controller;

	MultiChoiceItemClickListener(AlertParams alertParams, RecycleListView recycleListView, AlertController alertController) {
		super();
		params = alertParams;
		listView = recycleListView;
		controller = alertController;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (params.checkedItems != null) {
			// In multiple choice mode the list toggles the row before calling this, so
			// isItemChecked gives the new state.
			params.checkedItems[position] = listView.isItemChecked(position);
		}
		// create() installs this listener only when multiChoiceClickListener is non-null.
		params.multiChoiceClickListener.onClick(controller.dialogInterface, position, listView.isItemChecked(position));
	}
}
