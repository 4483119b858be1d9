/*
 * Handles the button of the feedback result dialog. It hides the soft keyboard using the feedback
 * text field's window token, then finishes the feedback activity. It reaches that activity through
 * the FeedbackResultTask that created it.
 */
package com.zenralix.epayguard.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardListener implements DialogInterface.OnClickListener
{

    HideKeyboardListener(FeedbackResultTask feedbackresulttask)
    {
        feedbackResultTask = feedbackresulttask;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        // The keyboard is hidden before finish so it does not linger over the next screen.
        feedbackResultTask.feedbackActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ((InputMethodManager)feedbackResultTask.feedbackActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(feedbackResultTask.feedbackActivity.feedbackText.getWindowToken(), 0);
        feedbackResultTask.feedbackActivity.finish();
    }

    final FeedbackResultTask feedbackResultTask;
}
