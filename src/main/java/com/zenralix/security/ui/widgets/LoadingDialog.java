package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenralix.security.R;

/**
 * Dialog showing a spinning RotateView beside a line of text.
 */
public class LoadingDialog extends CustomAlertDialog {
	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context);
	}

	/**
	 * Call before the first show; the view goes in as the dialog's custom view.
	 */
	public void initProgressView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.progress_dialog, null);
		messageView = (TextView) view.findViewById(R.id.message);
		controller.setView(view);
	}

	public void setMessageText(CharSequence text) {
		messageView.setText(text);
	}
}
