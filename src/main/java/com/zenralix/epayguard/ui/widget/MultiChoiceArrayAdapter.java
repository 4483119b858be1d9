/*
 * Array adapter for multi-choice alert lists that restores each row's checked state from the
 * params array as the rows are built.
 */
package com.zenralix.epayguard.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.ui.widget.AlertController.RecycleListView;

final class MultiChoiceArrayAdapter extends ArrayAdapter
{
	final AlertParams mParams;
	final RecycleListView mListView;

	MultiChoiceArrayAdapter(AlertParams params, Context context,
			CharSequence[] charSequences, RecycleListView listView)
	{
		super(context, R.layout.widget_select_dialog_multichoice, R.id.text1, charSequences);
		mParams = params;
		mListView = listView;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		// Rows are only marked checked, never unchecked. The array needs an entry for every
		// position; for example, position 5 needs a length of at least 6.
		if (mParams.checkedItems != null)
		{
			boolean isItemChecked = mParams.checkedItems[position];
			if (isItemChecked)
			{
				mListView.setItemChecked(position, true);
			}
		}
		return view;
	}
}
