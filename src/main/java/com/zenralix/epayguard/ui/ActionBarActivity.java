/*
 * Base activity that hides the window title and installs a fixed frame holding a custom title bar,
 * a content container and a bottom view. Subclasses call setContentView after super.onCreate, and
 * their layouts and views are added into the container instead of replacing the frame. Title
 * changes are routed to the custom title bar.
 */
package com.zenralix.epayguard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.ui.widget.ActionBarHelper;
import com.zenralix.epayguard.ui.widget.BottomView;

public class ActionBarActivity extends Activity {
	private ActionBarHelper titleBar;
	private LinearLayout container;
	private BottomView bottomView;
	
	public final ActionBarHelper getTitleBar(){
		return titleBar;
	}
	
	public final void setBottomVisible(boolean visible){
		bottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public final BottomView getBottomView() {
		return bottomView;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
        // The feature request has to come before any content is set, so it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// This calls the superclass directly because this class's own setContentView overrides
		// only add to the container, which is not found until after this line.
		super.setContentView(R.layout.actionbar_activity);
		titleBar = new ActionBarHelper(this);
		container = (LinearLayout)findViewById(R.id.container);
		bottomView = (BottomView)findViewById(R.id.bottom_view);
		// Pushes the activity's current title into the custom title bar, since setTitle is
		// overridden to route there.
		setTitle(getTitle());
		
	}
	
	@Override
	public void setContentView(int resId) {
		// A resource id of zero or below is ignored, so nothing is inflated for an unset id.
		if(resId > 0){
			getLayoutInflater().inflate(resId, container, true);
		}
	}
	
	@Override
	public void setContentView(View view){
		setContentView(view, null);
	}
	
	@Override
	public void setContentView(View view, android.view.ViewGroup.LayoutParams params){
		if(view != null){
			container.addView(view, params);
		}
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
