/*
 * Starts the SMS import task for an activity at most once per instance, since the task field is
 * set and never cleared.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.app.Activity;
import android.content.Context;

public final class SmsImportStarter {
  private ImportSmsTask importTask;
  private Context context;

  public SmsImportStarter(Activity activity) {
    this.context = activity;
  }

  public void startImport() {
    if (importTask == null) {
      importTask = new ImportSmsTask(this, context);
      importTask.execute();
    }
  }
}
