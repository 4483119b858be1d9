/*
 * Negative button of the banner's import dialog. It hides the banner, stores the same dismissal
 * flag as the banner's close button, and then closes the dialog.
 */
package com.zenralix.epayguard.ui;

import android.content.DialogInterface;
import android.view.View;

import com.zenralix.epayguard.settings.AppSettings;

final class ImportDialogCancelListener implements DialogInterface.OnClickListener{
	final EpayTabActivity activity;

	ImportDialogCancelListener(EpayTabActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int i){
		activity.importSmsContainer.setVisibility(View.GONE);
		AppSettings.putBoolean(activity, "isImportSmsClick", true);
		dialog.dismiss();
	}
}
