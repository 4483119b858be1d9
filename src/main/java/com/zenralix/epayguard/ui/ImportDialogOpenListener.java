/*
 * Tap handler on the import banner. It builds the import explanation dialog with a 12 dp text view
 * in the inverse primary color. Its import button is wired to ImportConfirmListener and its cancel
 * button to ImportDialogCancelListener, both tied to the tab screen.
 */
package com.zenralix.epayguard.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.device.DeviceUtils;
import com.zenralix.epayguard.ui.widget.AlertDialogBuilder;

final class ImportDialogOpenListener implements View.OnClickListener{
	final EpayTabActivity activity;
	
	ImportDialogOpenListener(EpayTabActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View view){
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
	  	builder.setMessage(R.string.import_sms_dialog_title);
	  	TextView textView = new TextView(activity);
	  	textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
	  	textView.setTextColor(activity.getResources().getColor(R.color.text_primary_inverse));
	  	textView.setText(R.string.import_sms_dialog_content2);
	  	// The 19 dp and 10 dp values are converted to pixels here. They match the ones the
	  	// settings screen passes for its own import dialog.
	  	builder.setView(textView, (int)DeviceUtils.dpToPx(activity, 19), 0, (int)DeviceUtils.dpToPx(activity, 10));
	  	builder.setTitle(R.string.import_sms_dialog_message);
	  	builder.setPositiveButton(R.string.import_sms, new ImportConfirmListener(activity));
	  	builder.setNegativeButton(R.string.cancel, new ImportDialogCancelListener(activity));
	  	builder.create().show();
	}
	
}
