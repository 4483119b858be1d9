/*
 * Confirms the burn-time dialog by comparing the activity's selectedBurnTime with the value
 * captured when the dialog was built, and saves it only when the two differ.
 */
package com.zenralix.epayguard.ui;

import android.content.DialogInterface;

import com.zenralix.epayguard.settings.AppSettings;

final class BurnTimeConfirmListener implements DialogInterface.OnClickListener
{

    BurnTimeConfirmListener(EpayguardSettingActivity epayguardsettingactivity, int burnTime)
    {
        settingActivity = epayguardsettingactivity;
        initialBurnTime = burnTime;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        // Confirming the value already in effect skips both the settings write and the summary
        // refresh. The dialog is dismissed either way.
        if(settingActivity.selectedBurnTime != initialBurnTime)
        {
            AppSettings.putInt(settingActivity, "burntime", settingActivity.selectedBurnTime);
            settingActivity.updateBurnTimeSummary();
        }
        dialoginterface.dismiss();
    }

    final EpayguardSettingActivity settingActivity;
    final int initialBurnTime;
}
