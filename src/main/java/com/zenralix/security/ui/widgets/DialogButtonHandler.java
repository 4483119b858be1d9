/*
 * Handler that runs dialog button callbacks and dismiss requests delivered as messages, holding
 * the dialog only through a weak reference.
 */
package com.zenralix.security.ui.widgets;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class DialogButtonHandler extends Handler {

	private WeakReference dialogRef;

	public DialogButtonHandler(DialogInterface dialog) {
		super();
		dialogRef = new WeakReference(dialog);
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			// obj must be the button's OnClickListener.
			case DialogInterface.BUTTON_NEUTRAL :
			case DialogInterface.BUTTON_NEGATIVE :
			case DialogInterface.BUTTON_POSITIVE :
				// The listener gets the dialog from the weak reference, which is null once the
				// dialog has been collected.
				if (dialogRef != null && message.obj != null) {
					((android.content.DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) dialogRef.get(), message.what);
					return;
				}
				break;
			// Dismiss request; obj must be the DialogInterface to dismiss.
			case 1 :
				((DialogInterface) message.obj).dismiss();
				break;
		}
	}

}
