/*
 * Holds the bottom bar view and its four required children: the content area, divider, toggle and
 * action row. The constructor either adopts a view passed in or inflates the bottom bar layout. It
 * then looks up the children and fails at once if any is absent. setContentView swaps whatever is
 * in the content area for one new view.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.zenralix.epayguard.device.DeviceUtils;
import com.zenralix.security.LayoutIds;
import com.zenralix.security.ViewIds;

public class BottomBarView extends WidgetBase {

	private ToggleButton toggleButton;
	// 内容布局
	private LinearLayout contentLayout;
	private LinearLayout actionLayout;
	private View dividerView;

	/**
	 * 48dp converted to pixels for the current density.
	 */
	private int bottomBarHeight;

	protected BottomBarView(Context context, View view) {
		super(context);
		// Assigns the view field inherited from WidgetBase; a null view makes the constructor
		// inflate the layout below.
		this.view = view;
		bottomBarHeight = (int) DeviceUtils.dpToPx(getContext(), 48f);
		if (this.view == null) {
			final LayoutInflater inflater = LayoutInflater.from(getContext());
			this.view = inflater.inflate(LayoutIds.bottomBar, null);
		}
		contentLayout = (LinearLayout) this.view.findViewById(ViewIds.bottomBarContent);
		dividerView = this.view.findViewById(ViewIds.bottomBarDivider);
		toggleButton = (ToggleButton) this.view.findViewById(ViewIds.bottomBarToggle);
		actionLayout = (LinearLayout) this.view.findViewById(ViewIds.bottomBarActions);
		// Throws instead of keeping a null child, so later calls such as setContentView can rely
		// on every child existing.
		if (contentLayout == null || dividerView == null || toggleButton == null || actionLayout == null) {
			throw new IllegalStateException("Can not init BottomBarView");
		}
	}

	public final void setContentView(View contentView, ViewGroup.LayoutParams layoutParams) {
		// Cleared first, so after this call the content area holds exactly the given view.
		contentLayout.removeAllViews();
		contentLayout.addView(contentView, layoutParams);
	}
}
