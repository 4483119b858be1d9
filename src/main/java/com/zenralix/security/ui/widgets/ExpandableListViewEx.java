/*
 * Places an ExpandableListView in the AbsListViewContainer base, with the list divider drawable
 * and no group or child indicators, and hands an adapter straight to it.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zenralix.security.DrawableIds;

public class ExpandableListViewEx extends AbsListViewContainer {

	public ExpandableListViewEx(Context context) {
		super(context);
	}
	
	public ExpandableListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableListViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Builds the view in code with mContext; the layoutInflater argument is not used.
	 */
	@Override
	protected ExpandableListView inflateInnerView(LayoutInflater layoutInflater) {
		ExpandableListView view = new ExpandableListView(mContext);
		view.setDivider(mContext.getResources().getDrawable(DrawableIds.listDivider));
		view.setGroupIndicator(null);
		view.setChildIndicator(null);
		return view;
	}
	
	/**
	 * The cast relies on getListView returning the view built in inflateInnerView.
	 */
	public void setAdapter(ExpandableListAdapter adapter) {
	    ((ExpandableListView) getListView()).setAdapter(adapter);
	}
}
