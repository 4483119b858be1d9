/*
 * Binds an activity's existing header, title and bottom bar views into one controller. The
 * constructor looks up each view by id in the activity's layout and wires the back icon to the
 * activity's back action. The setMessage overloads then change the header message text and refresh
 * the hint row's visibility. The constructor must run after the activity has set its content view,
 * because every lookup goes through findViewById, and a missing container makes the nested lookups
 * throw.
 */
package com.zenralix.security.ui.widgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.security.DimenIds;
import com.zenralix.security.ViewIds;

public final class ActivityBottomBar extends BottomBarView
{
	/**
	 * Package-visible so BackClickListener can call onBackPressed on it.
	 */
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
		// Passes the activity's existing bottom bar view to the base class, which inflates its own
		// layout only when this lookup returns null.
		super(activity, activity.findViewById(ViewIds.bottomBar));
		this.interpolator = new AccelerateDecelerateInterpolator();
		this.activity = activity;
		contentContainer = (ViewGroup) activity.findViewById(ViewIds.headerBar);
		titleContainer = (ViewGroup) activity.findViewById(ViewIds.titleBar);
		barLayout = (LinearLayout) activity.findViewById(ViewIds.bottomBarContent);
		// The text and icon containers are searched only inside the header bar subtree, not the
		// whole activity.
		textContainer = (LinearLayout) contentContainer.findViewById(ViewIds.headerTextContainer);
		iconContainer = (LinearLayout) contentContainer.findViewById(ViewIds.headerIconContainer);
		titleView = (TextView) titleContainer.findViewById(ViewIds.titleText);
		messageView = (TextView) textContainer.findViewById(ViewIds.headerMessage);
		hintView = (TextView) textContainer.findViewById(ViewIds.headerHint);
		iconButton = (ImageButton) contentContainer.findViewById(ViewIds.backButton);
		// Clicking the back icon reaches Activity.onBackPressed through BackClickListener.
		iconButton.setOnClickListener(new BackClickListener(this));
		iconButton.setVisibility(View.VISIBLE);
		textContainer.setVisibility(View.VISIBLE);
		// The dimension resource is converted to whole pixels for the current screen density.
		iconSize = activity.getResources().getDimensionPixelSize(DimenIds.iconSize);
	}

	/**
	 * Shows the hint row only when it holds text; an empty hint is set to GONE, so it takes no
	 * layout space.
	 */
	private void updateHintVisibility()
	{
		if (hintView.getText().length() == 0)
			hintView.setVisibility(View.GONE);
		else
			hintView.setVisibility(View.VISIBLE);
	}

	public final void setMessage(int resId)
	{
		// Takes a string resource id; both overloads refresh the hint visibility after every
		// message change.
		messageView.setText(resId);
		updateHintVisibility();
	}

	public final void setMessage(CharSequence message)
	{
		messageView.setText(message);
		updateHintVisibility();
	}
}
