/*
 * Dismisses the dialog that received the click, regardless of which button it was, and changes
 * nothing on the settings activity.
 */
package com.zenralix.epayguard.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{

    DismissDialogListener(EpayguardSettingActivity epayguardsettingactivity)
    {
        settingActivity = epayguardsettingactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        dialoginterface.dismiss();
    }

    final EpayguardSettingActivity settingActivity;
}
