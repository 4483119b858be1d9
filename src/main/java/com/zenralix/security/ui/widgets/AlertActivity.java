/*
 * Activity that serves as its own dialog interface and hands its window to an AlertController
 * created in onCreate. Key events go to the controller first and reach normal Activity handling
 * only when the controller does not consume them.
 */
package com.zenralix.security.ui.widgets;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenralix.epayguard.ui.widget.AlertController;
import com.zenralix.epayguard.ui.widget.AlertParams;

public abstract class AlertActivity extends Activity implements DialogInterface {

	protected AlertController alertController;

	protected AlertParams alertParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alertController = new AlertController(this, this, getWindow());
		alertParams = new AlertParams(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Relies on onCreate having built the controller.
		if (alertController.onKeyDown(event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (alertController.onKeyUp(event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
