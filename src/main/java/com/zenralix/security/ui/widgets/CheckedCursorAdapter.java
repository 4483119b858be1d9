/*
 * Cursor adapter for multi-choice dialog lists: each row shows the cursor's label column, and its
 * checked state in the list comes from the check column of the row being bound.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.zenralix.security.ViewIds;
import com.zenralix.security.LayoutIds;
import com.zenralix.epayguard.ui.widget.AlertController.RecycleListView;
import com.zenralix.epayguard.ui.widget.AlertParams;

final class CheckedCursorAdapter extends CursorAdapter {

	final AlertParams params;
	final RecycleListView listView;
	private final int labelColumnIndex;
	private final int checkColumnIndex;

	CheckedCursorAdapter(AlertParams params, Context context, Cursor cursor, RecycleListView listView) {
		// The false flag turns off automatic requery of the cursor.
		super(context, cursor, false);
		this.params = params;
		this.listView = listView;
		final Cursor currentCursor = getCursor();
		// Both column indexes are resolved once here; getColumnIndexOrThrow throws
		// IllegalArgumentException if either named column is missing, so a bad cursor fails at
		// construction rather than while binding.
		labelColumnIndex = currentCursor.getColumnIndexOrThrow(params.labelColumn);
		checkColumnIndex = currentCursor.getColumnIndexOrThrow(params.isCheckedColumn);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		((CheckedTextView) view.findViewById(ViewIds.listItemText)).setText(cursor.getString(labelColumnIndex));
		// Only a check value of exactly 1 means checked, so 0, 2 or any other value unchecks the
		// row; the cursor already sits on the bound row, so getPosition is its list position.
		listView.setItemChecked(cursor.getPosition(), cursor.getInt(checkColumnIndex) == 1);
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Each new row is inflated from the multi-choice row layout without attaching it to the
		// parent; bindView fills it in.
		return params.inflater.inflate(LayoutIds.selectDialogMultiChoice, parent, false);
	}

}
