/*
 * Works like the plain action-bar activity but for preference screens. It removes the window
 * title, installs its own fixed layout, and routes every title change to a custom title bar.
 */
package com.zenralix.epayguard.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Window;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.ui.widget.ActionBarHelper;

public class ActionBarPreferenceActivity extends PreferenceActivity {
	private ActionBarHelper titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.actionbar_preference_activity);
		titleBar = new ActionBarHelper(this);
		// Copies the activity's current title into the new title bar.
		setTitle(getTitle());
	}
	
	@Override
	public void setTitle(int titleId) {
		titleBar.setTitle(titleId);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		titleBar.setTitle(title);
	}
}
