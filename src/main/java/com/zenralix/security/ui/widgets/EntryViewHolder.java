/*
 * Plain holder for one entry row's views, filled in by whoever builds the row and read by the row
 * click listeners.
 */
package com.zenralix.security.ui.widgets;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

public final class EntryViewHolder
{
	public View rootView;
	public TextView topLineView;
	public TextView bottomLineView;
	public ImageView indicatorView;
	public ToggleButton toggleButton;
	public CheckBox checkBox;
}
