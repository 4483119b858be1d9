package com.zenralix.epayguard.ui.smsguard;

import android.app.Activity;
import android.content.Context;

public final class SmsGuardDataLoader {
    private RestoreSmsTask mLoadTask;
    Context mContext;

    public SmsGuardDataLoader(Activity activity) {
        mContext = activity;
    }

    /**
     * The task runs once; later calls do nothing while mLoadTask is set.
     */
    public final void startLoad() {
        if (mLoadTask == null) {
            mLoadTask = new RestoreSmsTask(this);
            mLoadTask.execute();
        }
    }
}
