package com.zenralix.epayguard.ui;

import android.content.DialogInterface;

/**
 * Calls startExport on the activity's SMS exporter, then dismisses the dialog that was
 * clicked.
 */
final class ExportConfirmListener implements DialogInterface.OnClickListener
{

    ExportConfirmListener(EpayguardSettingActivity epayguardsettingactivity)
    {
        settingActivity = epayguardsettingactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        settingActivity.smsExporter.startExport();
        dialoginterface.dismiss();
    }

    final EpayguardSettingActivity settingActivity;
}
