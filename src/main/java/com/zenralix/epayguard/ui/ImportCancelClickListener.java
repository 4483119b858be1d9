/*
 * Close button of the import banner. It hides the banner now and stores the flag that stops the
 * banner from being built on later launches.
 */
package com.zenralix.epayguard.ui;

import android.view.View;

import com.zenralix.epayguard.settings.AppSettings;

final class ImportCancelClickListener implements View.OnClickListener{
	final EpayTabActivity activity;

	ImportCancelClickListener(EpayTabActivity epaytabactivity)
	{
		activity = epaytabactivity;
	}
	
	public final void onClick(View view){
		activity.importSmsContainer.setVisibility(View.GONE);
		AppSettings.putBoolean(activity, "isImportSmsClick", true);
	}
}
