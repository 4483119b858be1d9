/*
 * Shows the about layout inside the action-bar frame, with the title bar's home button shown.
 */
package com.zenralix.epayguard.ui;

import android.os.Bundle;

import com.zenralix.epayguard.R;

public class EpayAboutActivity extends ActionBarActivity {
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().showHomeButton();
		setContentView(R.layout.epay_about);
	}
	
}
