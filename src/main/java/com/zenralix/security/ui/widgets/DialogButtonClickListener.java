package com.zenralix.security.ui.widgets;

import android.os.Message;
import android.view.View;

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
		// Only the clicked button's stored message is used, and only if it is set. Message.obtain
		// sends a copy, so the stored message can be reused on later clicks.
		if (view == controller.buttonPositive && controller.buttonPositiveMessage != null)
		{
			message = Message.obtain(controller.buttonPositiveMessage);
		}
		else if (view == controller.buttonNegative && controller.buttonNegativeMessage != null)
		{
			message = Message.obtain(controller.buttonNegativeMessage);
		}
		else if (view == controller.buttonNeutral && controller.buttonNeutralMessage != null)
		{
			message = Message.obtain(controller.buttonNeutralMessage);
		}
		if (message != null)
			message.sendToTarget();
		// Sent after any click, even when the button has no message.
		controller.handler.obtainMessage(1, controller.dialogInterface).sendToTarget();
	}
}
