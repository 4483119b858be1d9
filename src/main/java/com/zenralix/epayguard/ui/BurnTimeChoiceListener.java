/*
 * Copies the index of the tapped choice in the burn-time dialog into the activity's
 * selectedBurnTime. It neither saves the value nor closes the dialog.
 */
package com.zenralix.epayguard.ui;

import android.content.DialogInterface;

final class BurnTimeChoiceListener implements DialogInterface.OnClickListener
{

    BurnTimeChoiceListener(EpayguardSettingActivity epayguardsettingactivity)
    {
        settingActivity = epayguardsettingactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        settingActivity.selectedBurnTime = which;
    }

    final EpayguardSettingActivity settingActivity;
}
