/*
 * On confirmation, calls startImport on the settings activity's smsImporter, then dismisses the
 * dialog that received the click.
 */
package com.zenralix.epayguard.ui;

import android.content.DialogInterface;

final class SettingsImportConfirmListener implements DialogInterface.OnClickListener
{

    SettingsImportConfirmListener(EpayguardSettingActivity epayguardsettingactivity)
    {
        settingActivity = epayguardsettingactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        settingActivity.smsImporter.startImport();
        dialoginterface.dismiss();
    }

    final EpayguardSettingActivity settingActivity;
}
