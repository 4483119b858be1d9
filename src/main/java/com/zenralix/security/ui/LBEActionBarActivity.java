/*
 * Activity base that places each subclass's content and title into a shared frame managed by
 * ActivityBottomBar instead of the plain window.
 */
package com.zenralix.security.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenralix.security.LayoutIds;
import com.zenralix.security.StringIds;
import com.zenralix.security.ui.widgets.ActivityBottomBar;
import com.zenralix.security.ui.widgets.swipeback.app.SwipeBackActivity;

public abstract class LBEActionBarActivity extends SwipeBackActivity {

	protected ActivityBottomBar actionBarHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The frame must be set through super before the helper exists, because the overrides
		// below delegate to the helper and would fail while it is null. Subclasses must call
		// setContentView or setTitle only after this onCreate.
		super.setContentView(LayoutIds.actionBarActivity);
		actionBarHelper = new ActivityBottomBar(this);
		setTitle(StringIds.defaultTitle);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent, then given fill-parent size by the helper.
		View view = getLayoutInflater().inflate(layoutResID, null);
		actionBarHelper.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	public void setContentView(View view) {
		actionBarHelper.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		actionBarHelper.setContentView(view, params);
	}

	@Override
	public void setTitle(int titleId) {
		actionBarHelper.setMessage(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		actionBarHelper.setMessage(title);
	}

}
