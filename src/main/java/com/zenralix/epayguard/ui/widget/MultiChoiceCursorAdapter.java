/*
 * Cursor adapter for multi-choice alert lists. Each row shows the label column and is checked when
 * the checked column holds 1.
 */
package com.zenralix.epayguard.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.ui.widget.AlertController.RecycleListView;

final class MultiChoiceCursorAdapter extends CursorAdapter
{
	final AlertParams mParams;
	final RecycleListView mListView;
	private final int mTextColumnIndex;
	private final int mCheckedColumnIndex;

	MultiChoiceCursorAdapter(AlertParams params, Context context, Cursor cursor,
			RecycleListView listView)
	{
		// Passing false turns off automatic requery.
		super(context, cursor, false);
		mParams = params;
		mListView = listView;
		Cursor c = getCursor();
		// Both column indices are resolved once; a missing column throws IllegalArgumentException
		// here.
		mTextColumnIndex = c.getColumnIndexOrThrow(mParams.labelColumn);
		mCheckedColumnIndex = c.getColumnIndexOrThrow(mParams.isCheckedColumn);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor)
	{
		((CheckedTextView) view.findViewById(R.id.text1)).setText(cursor.getString(mTextColumnIndex));
		// Any value other than 1, such as 0 or 2, leaves the row unchecked.
		mListView.setItemChecked(cursor.getPosition(), cursor.getInt(mCheckedColumnIndex) == 1);
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// The row is not attached to the parent; the list adds it itself.
		return mParams.inflater.inflate(R.layout.widget_select_dialog_multichoice, parent, false);
	}
}
