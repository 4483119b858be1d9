/*
 * Wraps the activity's custom action bar view, which the constructor finds by id once, and
 * forwards title, spinner, home and edit-button calls to that view's children. When the layout has
 * no such view, every cached child stays null and the null-checked methods do nothing.
 */
package com.zenralix.epayguard.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.security.ui.widgets.IcsSpinner;
import com.zenralix.security.ui.widgets.OnSpinnerItemSelectedListener;

import java.util.ArrayList;

public final class ActionBarHelper
{
	/**
	 * Package-visible so HomeClickListener can reach the activity.
	 */
	Activity mActivity;
	private EpayActionBarView mActionBarView;
	private ImageButton mHomeButton;
	private TextView mTitleView;
	private ImageButton mSettingButton;
	private IcsSpinner mSpinnerTitle;
	private Button mEditButton;

	public ActionBarHelper(Activity activity)
	{
		mActivity = activity;
		// Null when the current content view has no view with this id.
		mActionBarView = (EpayActionBarView) mActivity.findViewById(R.id.actionbar_view);
		if (mActionBarView != null)
		{
			mHomeButton = mActionBarView.getHomeAsUpButton();
			// A tap on home runs the activity's back-press handling.
			mHomeButton.setOnClickListener(new HomeClickListener(this));
			mTitleView = mActionBarView.getTitleView();
			mSettingButton = mActionBarView.getSettingButton();
			mSpinnerTitle = mActionBarView.getSpinnerTitle();
			mEditButton = mActionBarView.getEditButton();
		}
	}

	public void showHomeButton()
	{
		if (mHomeButton != null)
		{
			mHomeButton.setVisibility(View.VISIBLE);
		}
	}

	public void setTitle(int titleId)
	{
		if (mTitleView != null)
		{
			mTitleView.setText(titleId);
		}
	}

	public void setTitle(CharSequence title)
	{
		if (mTitleView != null)
		{
			mTitleView.setText(title);
		}
	}

	/**
	 * Unlike the title setters, this method and the spinner methods below use the bar or the
	 * spinner directly, so they need the action bar view to exist.
	 */
	public void updateSpinnerTitleItem(String title, int index)
	{
		mActionBarView.updateSpinnerTitleItem(title, index);
	}

	public void setSpinnerTitleItems(ArrayList titles)
	{
		mActionBarView.setSpinnerTitleArray(titles, 0);
	}

	/**
	 * A hidden button is set to GONE, so it also gives up its layout space.
	 */
	public void setEditButtonVisible(boolean visible)
	{
		if (mEditButton != null)
			mEditButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Replaces the title text with the spinner title.
	 */
	public void showSpinner()
	{
		mTitleView.setVisibility(View.GONE);
		mSpinnerTitle.setVisibility(View.VISIBLE);
		mSpinnerTitle.bringToFront();
	}

	/**
	 * @return the edit button, or null if there is no action bar view
	 */
	public Button getEditButton()
	{
		return mEditButton;
	}

	/**
	 * @param listener
	 */
	public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener)
	{
		mSpinnerTitle.setOnItemSelectedListener(listener);
	}
}
