package com.zenralix.epayguard.ui.smsguard;

import android.app.Activity;
import android.content.Context;

public final class SmsExportStarter {
    private RestoreSmsTask mExportTask;
    Context mContext;

    public SmsExportStarter(Activity activity) {
        mContext = activity;
    }

    /**
     * The task runs once; later calls do nothing while mExportTask is set.
     */
    public final void startExport() {
        if (mExportTask == null) {
            mExportTask = new RestoreSmsTask(this);
            mExportTask.execute();
        }
    }
}
