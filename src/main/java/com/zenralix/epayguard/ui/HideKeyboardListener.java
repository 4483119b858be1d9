package com.zenralix.epayguard.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Any button press closes the feedback screen, whatever the result was.
 */
final class HideKeyboardListener implements DialogInterface.OnClickListener
{

    HideKeyboardListener(FeedbackResultTask feedbackresulttask)
    {
        feedbackResultTask = feedbackresulttask;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        // Mode 2 is SOFT_INPUT_STATE_HIDDEN. The keyboard is hidden before finish so it does not
        // linger over the next screen.
        feedbackResultTask.feedbackActivity.getWindow().setSoftInputMode(2);
        ((InputMethodManager)feedbackResultTask.feedbackActivity.getSystemService("input_method")).hideSoftInputFromWindow(feedbackResultTask.feedbackActivity.feedbackText.getWindowToken(), 0);
        feedbackResultTask.feedbackActivity.finish();
    }

    final FeedbackResultTask feedbackResultTask;
}
