/*
 * Dialog whose content and behavior are delegated to an AlertController built on the dialog's
 * window. onCreate has the controller set up its views, key events go to the controller first, and
 * title and message changes are forwarded to it. show and dismiss catch exceptions: a failed show
 * prints the trace and cancels the dialog instead of throwing.
 */
package com.zenralix.security.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenralix.epayguard.ui.widget.AlertController;
import com.zenralix.security.StyleIds;

public class CustomAlertDialog extends Dialog implements DialogInterface {
	public AlertController controller;

	protected CustomAlertDialog(Context context) {
		this(context, StyleIds.dialogTheme);
	}

	protected CustomAlertDialog(Context context, int theme) {
		super(context, theme);
		controller = new AlertController(context, this, getWindow());
	}

	public final void setupContent() {
		// Clears the icon by passing resource id 0 to the controller.
		controller.setIcon(0);
	}

	public void setMessage(CharSequence message) {
		controller.setMessage(message);
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			// do nothing.
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after Dialog's own onCreate, so the window exists when the controller sets up its
		// views.
		controller.setupView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The controller may consume the key; otherwise the standard Dialog handling runs.
		if (controller.onKeyDown(event)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (controller.onKeyUp(event)) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// Updates both the window title and the title shown by the controller.
		super.setTitle(title);
		controller.setTitle(title);
	}

	@Override
	public void show() {
		try {
			// Any exception while showing is printed and the dialog is canceled, so the caller
			// never sees it.
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
			cancel();
		}
	}

}
