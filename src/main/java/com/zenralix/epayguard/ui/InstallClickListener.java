/*
 * A dialog click builds an ACTION_VIEW intent for a fixed market: link and starts it from the
 * stored context, whichever button was pressed.
 */
package com.zenralix.epayguard.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the host security app's market page; a device without a market does nothing.
 */
final class InstallClickListener implements DialogInterface.OnClickListener
{

    InstallClickListener(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenralix.security"));
        // The stored context need not be an Activity, and starting an activity from a non-Activity
        // context without NEW_TASK fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(intent);
        }
        catch(ActivityNotFoundException exception)
        {
        }
    }

    final Context context;
}
