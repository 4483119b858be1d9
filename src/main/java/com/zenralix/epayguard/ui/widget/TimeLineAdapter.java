/*
 * CursorAdapter that builds each row through newItemView, which subclasses override. The defaults
 * return null and bind nothing.
 */
package com.zenralix.epayguard.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class TimeLineAdapter extends CursorAdapter {
    public TimeLineAdapter(Context context) {
        // Starts with no cursor, so it shows no rows until one is supplied.
        super(context, null);
    }

    public void bindView(View view, Context context, Cursor cursor) {
    }

    public TimeLineListItem newItemView() {
        return null;
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return newItemView();
    }
}
