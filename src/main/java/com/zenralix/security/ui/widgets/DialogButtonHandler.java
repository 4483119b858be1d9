package com.zenralix.security.ui.widgets;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class DialogButtonHandler extends Handler {

	/**
	 * Held weakly so pending messages do not keep the dialog reachable. get() may return null.
	 */
	private WeakReference dialogRef;

	public DialogButtonHandler(DialogInterface dialog) {
		super();
		dialogRef = new WeakReference(dialog);
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			// -1, -2 and -3 are the DialogInterface positive, negative and neutral ids. obj must
			// be the button's OnClickListener.
			case -3 :
			case -2 :
			case -1 :
				if (dialogRef != null && message.obj != null) {
					((android.content.DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) dialogRef.get(), message.what);
					return;
				}
				break;
			case 1 :
				((DialogInterface) message.obj).dismiss();
				break;
		}
	}

}
