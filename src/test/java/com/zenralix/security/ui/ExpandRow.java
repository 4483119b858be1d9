package com.zenralix.security.ui;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.security.ui.widgets.ItemViews;
import com.zenralix.security.ui.widgets.ListItemEx;

/** A ListItemEx row as a host outside the widget package builds one: text, check box and an expand area under the text. */
public class ExpandRow extends ListItemEx {
	public ExpandRow(Context context) {
		this(context, new ItemViews());
	}

	private ExpandRow(Context context, ItemViews views) {
		super(context, views);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		views.topLeftText = new TextView(context);
		views.contentView = views.topLeftText;
		views.expandContainer = new LinearLayout(context);
		views.checkButton = new CheckBox(context);
		column.addView(views.contentView);
		column.addView(views.expandContainer);
		addView(column);
		addView(views.checkButton);
	}
}
