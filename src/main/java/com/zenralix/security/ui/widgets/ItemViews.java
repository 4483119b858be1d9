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
final class ItemViews {

	TextView topLeftText;
	TextView topRightText;
	TextView bottomLeftText;
	TextView bottomRightText;
	CompoundButton checkButton;
	Button compoundButton;
	View expandView;
	View expandTrigger;
	View contentView;
	ImageView iconView;
	ImageView imageButton;
	LinearLayout expandContainer;
	ExpandController expandController;
	boolean autoCheckable;
	boolean autoExpand;
	DrawablePosition compoundPosition;
	ProgressBar progressBar;
}
