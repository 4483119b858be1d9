package com.zenralix.security.ui.widgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.security.DimenIds2;
import com.zenralix.security.ViewIds2;

/**
 * Wraps the activity's own header, title and bottom-bar views rather than building new ones. If
 * the activity has no bottom bar view, the superclass inflates the default layout.
 */
public final class ActivityBottomBar extends BottomBarView
{
	Activity activity;
	private ViewGroup contentContainer;
	private ViewGroup titleContainer;
	private LinearLayout barLayout;
	private LinearLayout textContainer;
	private LinearLayout iconContainer;
	private ImageButton iconButton;
	private TextView titleView;
	private TextView messageView;
	private TextView hintView;
	private int iconSize;

	private Interpolator interpolator;

	public ActivityBottomBar(Activity activity)
	{
		super(activity, activity.findViewById(ViewIds2.bottomBar));
		this.interpolator = new AccelerateDecelerateInterpolator();
		this.activity = activity;
		contentContainer = (ViewGroup) activity.findViewById(ViewIds2.headerBar);
		titleContainer = (ViewGroup) activity.findViewById(ViewIds2.titleBar);
		barLayout = (LinearLayout) activity.findViewById(ViewIds2.bottomBarContent);
		// These lookups search inside contentContainer and textContainer rather than the whole
		// activity, so those containers must be found first.
		textContainer = (LinearLayout) contentContainer.findViewById(ViewIds2.headerTextContainer);
		iconContainer = (LinearLayout) contentContainer.findViewById(ViewIds2.headerIconContainer);
		titleView = (TextView) titleContainer.findViewById(ViewIds2.titleText);
		messageView = (TextView) textContainer.findViewById(ViewIds2.headerMessage);
		hintView = (TextView) textContainer.findViewById(ViewIds2.headerHint);
		iconButton = (ImageButton) contentContainer.findViewById(ViewIds2.backButton);
		// The header back button acts like the back key for this activity.
		iconButton.setOnClickListener(new BackClickListener(this));
		iconButton.setVisibility(View.VISIBLE);
		textContainer.setVisibility(View.VISIBLE);
		iconSize = activity.getResources().getDimensionPixelSize(DimenIds2.iconSize);
	}

	/**
	 * An empty hint becomes GONE rather than INVISIBLE, so it takes no layout space.
	 */
	private void updateHintVisibility()
	{
		if (hintView.getText().length() == 0)
			hintView.setVisibility(View.GONE);
		else
			hintView.setVisibility(View.VISIBLE);
	}

	/**
	 * Both overloads refresh hint visibility after the message text changes.
	 */
	public final void setMessage(int resId)
	{
		messageView.setText(resId);
		updateHintVisibility();
	}

	public final void setMessage(CharSequence message)
	{
		messageView.setText(message);
		updateHintVisibility();
	}
}
