/*
 * Array adapter for multi-choice dialog lists; as each row view is produced, it marks that row
 * checked in the list when the matching entry of params.checkedItems is true.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zenralix.epayguard.ui.widget.AlertController.RecycleListView;
import com.zenralix.epayguard.ui.widget.AlertParams;

final class CheckedArrayAdapter extends ArrayAdapter {

	final AlertParams params;
	final RecycleListView listView;

	CheckedArrayAdapter(AlertParams params, Context context, int resource, int textViewResourceId, CharSequence[] objects, RecycleListView listView) {
		super(context, resource, textViewResourceId, objects);
		this.params = params;
		this.listView = listView;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Only ever checks rows, never unchecks them. A null checkedItems leaves the list's state
		// alone, and a non-null array needs at least as many entries as there are items.
		if (params.checkedItems != null && params.checkedItems[position]) {
			listView.setItemChecked(position, true);
		}
		return view;
	}

}
