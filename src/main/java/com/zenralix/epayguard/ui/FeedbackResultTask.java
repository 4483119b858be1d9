/*
 * Runs once the feedback post has finished. It updates the saved feedback draft according to the
 * outcome, then shows the outcome message in a dialog whose button is handled by
 * HideKeyboardListener.
 */
package com.zenralix.epayguard.ui;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.settings.AppSettings;
import com.zenralix.security.ui.widgets.AlertDialogBuilder;

/**
 * Shows the resultMessageId string resource in a dialog after saving or clearing the draft.
 */
final class FeedbackResultTask implements Runnable
{

    FeedbackResultTask(FeedbackActivity feedbackactivity)
    {
        feedbackActivity = feedbackactivity;
    }

    @Override
    public final void run()
    {
        // Only on success is feedback_cache overwritten with an empty string. After a failure or a
        // network error, it receives the text currently in the feedback box.
        if(feedbackActivity.resultMessageId == R.string.feedback_success)
            AppSettings.putString(feedbackActivity, "feedback_cache", "");
        else
            AppSettings.putString(feedbackActivity, "feedback_cache", feedbackActivity.feedbackText.getText().toString());
        (new AlertDialogBuilder(feedbackActivity)).clearIcon().setDefaultTitle().setMessage(feedbackActivity.resultMessageId).setPositiveButton(new HideKeyboardListener(this)).create().show();
    }

    final FeedbackActivity feedbackActivity;
}
