package com.zenralix.epayguard.ui;

import android.content.DialogInterface;

/**
 * Calls startLoad on the activity's SMS guard controller, then dismisses the dialog that was
 * clicked.
 */
final class ConfirmActionListener implements DialogInterface.OnClickListener
{

    ConfirmActionListener(EpayguardSettingActivity epayguardsettingactivity)
    {
        settingActivity = epayguardsettingactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        settingActivity.smsGuardController.startLoad();
        dialoginterface.dismiss();
    }

    final EpayguardSettingActivity settingActivity;
}
