/*
 * A plain holder with no behaviour of its own. Whoever builds a row fills these fields, and code
 * that binds data to the row reads them instead of looking the views up again.
 */
package com.zenralix.security.ui.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The child views of one ListItemEx; a part the row does not have stays null.
 */
public final class ItemViews {

	public TextView topLeftText;
	public TextView topRightText;
	public TextView bottomLeftText;
	public TextView bottomRightText;
	public CompoundButton checkButton;
	public Button compoundButton;
	public View expandView;
	public View expandTrigger;
	public View contentView;
	public ImageView iconView;
	public ImageView imageButton;
	public LinearLayout expandContainer;
	/**
	 * Drives the margin slide of expandView. The two flags after it are only stored here.
	 */
	public ExpandController expandController;
	public boolean autoCheckable;
	public boolean autoExpand;
	/**
	 * The side of compoundButton's text that its drawable sits on.
	 */
	public DrawablePosition compoundPosition;
	public ProgressBar progressBar;
}
