/*
 * Positive button of the banner's import dialog. It starts the import through the tab screen's
 * importer and then closes the dialog.
 */
package com.zenralix.epayguard.ui;

import android.content.DialogInterface;

final class ImportConfirmListener implements DialogInterface.OnClickListener{
	final EpayTabActivity activity;
	
	ImportConfirmListener(EpayTabActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int i){
		activity.smsImporter.startImport();
		dialog.dismiss();
	}
}
