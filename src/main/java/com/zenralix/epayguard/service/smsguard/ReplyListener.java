/*
 * Reveals the reply editor: hides the button that was clicked, shows the edit container and fills
 * it with the suggested reply text the alert activity built.
 */
package com.zenralix.epayguard.service.smsguard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class ReplyListener implements View.OnClickListener {
	final SmsGuardAlertActivity activity;
	final Button button;
	final View replyContainer;
	final EditText replyText;
	final String replyBody;

	ReplyListener(SmsGuardAlertActivity activity, Button button, View replyContainer,
			EditText replyText, String replyBody) {
		this.activity = activity;
		this.button = button;
		this.replyContainer = replyContainer;
		this.replyText = replyText;
		this.replyBody = replyBody;
	}

	@Override
	public final void onClick(View v) {
		button.setVisibility(View.GONE);
		replyContainer.setVisibility(View.VISIBLE);
		replyText.setText(replyBody);
	}
}
