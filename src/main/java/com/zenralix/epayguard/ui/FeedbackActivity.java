/*
 * Feedback form inside the action-bar frame. A submit tap with at least 5 characters shows a
 * non-cancelable loading dialog and runs submitTask on a new thread. Shorter input only shows an
 * error toast.
 */
package com.zenralix.epayguard.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenralix.epayguard.R;
import com.zenralix.security.ui.widgets.LoadingDialog;

public class FeedbackActivity extends ActionBarActivity implements View.OnClickListener {
	EditText feedbackText;
	private Button submitButton;
	LoadingDialog progressDialog;
	int resultMessageId = 0;

	private Runnable submitTask = new FeedbackSubmitTask(this);
	Runnable completionTask = new FeedbackResultTask(this);

	public void onClick(View v) {
		if (v.getId() == R.id.feedback_submit) {
			String input = feedbackText.getText().toString();
			// Example: "abcd" (4 characters) shows the toast and "abcde" (5) submits. Spaces count
			// toward the length.
			if (input.length() >= 5) {
				String str = getString(R.string.feedback_sending);
				// The dialog is built on the first valid submit and reused after that.
				if (progressDialog == null) {
					progressDialog = new LoadingDialog(this);
					progressDialog.initProgressView();
					progressDialog.setMessageText(str);
					progressDialog.setCancelable(false);
				}
				progressDialog.show();
				// Each valid tap starts a new thread, and the non-cancelable dialog stays up over
				// the form while it runs.
				new Thread(submitTask).start();
			} else {
				Toast.makeText(this,
						getString(R.string.feedback_error_input),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().showHomeButton();
		setContentView(R.layout.epay_feedback);
		feedbackText = (EditText)findViewById(R.id.feedback_editText);
		submitButton = (Button)findViewById(R.id.feedback_submit);
		submitButton.setOnClickListener(this);
	}
}
