package com.zenralix.epayguard.ui;

import android.content.DialogInterface;

/**
 * Calls confirm on the activity's SMS guard controller, then dismisses the dialog that was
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
        settingActivity.smsGuardController.confirm();
        dialoginterface.dismiss();
    }

    final EpayguardSettingActivity settingActivity;
}
