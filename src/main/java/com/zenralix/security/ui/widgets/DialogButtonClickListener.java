/*
 * Shared click listener for the dialog's three buttons. It finds which button was clicked, sends a
 * copy of that button's stored message if one exists, and then always posts a dismiss request to
 * the controller's button handler.
 */
package com.zenralix.security.ui.widgets;

import android.os.Message;
import android.view.View;

import com.zenralix.epayguard.ui.widget.AlertController;

final class DialogButtonClickListener
		implements
			android.view.View.OnClickListener
{
	final AlertController controller;

	DialogButtonClickListener(AlertController alertController)
	{
		super();
		controller = alertController;
	}

	@Override
	public final void onClick(View view)
	{
		Message message = null;
		if (view == controller.buttonPositive && controller.positiveButtonMessage != null)
		{
			// Message.obtain copies the stored message, so the original can be sent again on later
			// clicks.
			message = Message.obtain(controller.positiveButtonMessage);
		}
		else if (view == controller.buttonNegative && controller.negativeButtonMessage != null)
		{
			message = Message.obtain(controller.negativeButtonMessage);
		}
		else if (view == controller.buttonNeutral && controller.neutralButtonMessage != null)
		{
			message = Message.obtain(controller.neutralButtonMessage);
		}
		if (message != null)
			message.sendToTarget();
		// DialogButtonHandler treats what 1 with the dialog as obj as a dismiss; this is queued
		// after the button's own message, so every button click closes the dialog.
		controller.buttonHandler.obtainMessage(1, controller.dialogInterface).sendToTarget();
	}
}
