/*
 * Shared click handler for the alert's three buttons. It sends a copy of the matching button's
 * stored message, if there is one, and then always posts a dismiss request that carries the dialog
 * to the button handler.
 */
package com.zenralix.epayguard.ui.widget;

import android.os.Message;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener
{
	final AlertController mController;

	ButtonClickListener(AlertController controller)
	{
		mController = controller;
	}

	@Override
	public final void onClick(View v)
	{
		Message message = null;
		if (v == mController.buttonPositive && mController.positiveButtonMessage != null)
		{
			// Message.obtain sends a copy, so the stored message stays usable for later clicks
			// after the sent one is recycled.
			message = Message.obtain(mController.positiveButtonMessage);
		} else if (v == mController.buttonNegative && mController.negativeButtonMessage != null)
		{
			message = Message.obtain(mController.negativeButtonMessage);
		} else if (v == mController.buttonNeutral && mController.neutralButtonMessage != null)
		{
			message = Message.obtain(mController.neutralButtonMessage);
		}
		if (message != null)
		{
			message.sendToTarget();
		}
		mController.buttonHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG,
				mController.dialogInterface).sendToTarget();
	}
}
