/*
 * Runs the alert's button callbacks and dismissals on the handler's thread.
 */
package com.zenralix.epayguard.ui.widget;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ButtonHandler extends Handler
{
	/**
	 * Held weakly, so a listener can receive null here once the dialog has been collected.
	 */
	private WeakReference<DialogInterface> mDialogRef;

	static final int MSG_DISMISS_DIALOG = 1;

	public ButtonHandler(DialogInterface dialog)
	{
		mDialogRef = new WeakReference<DialogInterface>(dialog);
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// The button constants are negative, so they cannot clash with the dismiss code 1.
			case DialogInterface.BUTTON_POSITIVE:
			case DialogInterface.BUTTON_NEGATIVE:
			case DialogInterface.BUTTON_NEUTRAL:
				if (mDialogRef != null && msg.obj != null)
					((DialogInterface.OnClickListener) msg.obj).onClick(mDialogRef.get(), msg.what);
				break;
			case MSG_DISMISS_DIALOG:
				((DialogInterface) msg.obj).dismiss();
				break;
		}
	}
}
