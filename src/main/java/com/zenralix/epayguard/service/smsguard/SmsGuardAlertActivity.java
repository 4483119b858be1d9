/*
 * Shows one guarded SMS, named by the intent's content URI, as a dialog. Its title shows the
 * merchant icon, sender, security icon and date, and its body is highlighted by the merchant's
 * matcher. Below sit either a reply editor, when the match gives reply text, or OK and burn-time
 * buttons. Dismissing or cancelling the dialog marks the message read and refreshes the unread
 * notification. The activity finishes itself when the intent has no data URI or the row cannot be
 * shown.
 */
package com.zenralix.epayguard.service.smsguard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.device.DeviceUtils;
import com.zenralix.epayguard.merchant.MerchantRegistry;
import com.zenralix.epayguard.service.smsguard.provider.IconResolver;
import com.zenralix.epayguard.service.smsguard.provider.SmsUris;
import com.zenralix.epayguard.settings.AppSettings;
import com.zenralix.epayguard.smscontent.extract.MatchResult;
import com.zenralix.epayguard.ui.smsguard.SmsGuardFormatter;
import com.zenralix.epayguard.ui.widget.AlertDialogBuilder;
import com.zenralix.epayguard.ui.widget.EpayAlertDialog;

public class SmsGuardAlertActivity extends Activity implements
		DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
	private Uri smsUri;
	private String[] projection;
	EpayAlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null || intent.getData() == null) {
			finish();
			return;
		}
		// buildAlertDialog reads columns by index, so this order matters: 0 _id, 1 address, 2
		// body, 4 date, 5 merchant_id, 6 security_type.
		projection = new String[] { "_id", "address", "body", "content_type",
				"date", "merchant_id", "security_type", "sim_id" };
		smsUri = intent.getData();
		alertDialog = buildAlertDialog(smsUri);
		// A null result means the query failed or did not give exactly one row.
		if (alertDialog == null) {
			finish();
		}
	}

	private void onAlertClosed() {
		SmsUris.markRead(this, smsUri);
		SmsNotifier.updateUnreadNotification(this);
	}

	private EpayAlertDialog buildAlertDialog(Uri uri) {
		Cursor cursor = getContentResolver()
				.query(uri, projection, null, null, null);
		try {
			// Zero rows and several rows both count as failure.
			if (cursor == null || cursor.getCount() != 1) {
				return null;
			}
			cursor.moveToFirst();
			String address = cursor.getString(1);
			int merchantId = cursor.getInt(5);
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			LinearLayout customTitle = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.new_sms_dialog_title, null);
			customTitle.setGravity(Gravity.CENTER_VERTICAL);
			customTitle
					.setPadding(
							(int) DeviceUtils.dpToPx(this, 10),
							0,
							(int) DeviceUtils.dpToPx(this, 10),
							0);
			((ImageView) customTitle.findViewById(R.id.merchant_icon))
					.setImageBitmap(MerchantRegistry.getMerchantIcon(merchantId));
			((TextView) customTitle.findViewById(R.id.phonenumber))
					.setText(address);
			((ImageView) customTitle.findViewById(R.id.security_icon))
					.setImageResource(IconResolver.getIconRes(cursor.getInt(6)));
			((TextView) customTitle.findViewById(R.id.date)).setText(SmsGuardFormatter
					.formatDate(this, cursor.getLong(4)));

			builder.setCustomTitle(customTitle);

			// The body is stored as bytes and decoded with the platform default charset.
			byte[] blobContent = cursor.getBlob(2);
			String content = blobContent == null ? null : new String(
					blobContent);
			MatchResult matchResult = null;
			// A failing matcher leaves matchResult null, and the highlight and reply helpers then
			// receive null.
			try {
				matchResult = MerchantRegistry.getMatcher(merchantId).match(
						content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			builder.setMessage(SmsGuardFormatter.highlightContent(this,
					matchResult, content));

			String reply = SmsGuardFormatter.getDetailText(matchResult);
			// Non-null reply text chooses the reply layout; otherwise the OK and burn-time buttons
			// are used.
			if (reply != null) {
				long smsId = cursor.getLong(0);
				View replyView = getLayoutInflater().inflate(
						R.layout.new_sms_dialog_reply, null);
				Button btn_reply = (Button) replyView
						.findViewById(R.id.btn_reply);
				View replyEditLayout = replyView
						.findViewById(R.id.reply_edit_container);
				EditText replyText = (EditText) replyView
						.findViewById(R.id.reply_editview);

				Button sendReply = (Button) replyView.findViewById(R.id.send);

				btn_reply.setOnClickListener(new ReplyListener(this, btn_reply, replyEditLayout,
						replyText, reply));
				sendReply.setOnClickListener(new SendReplyListener(this, replyText,
						smsId, address));
				builder.setView(replyView,
						(int) DeviceUtils.dpToPx(this, 10),
						(int) DeviceUtils.dpToPx(this, 10),
						(int) DeviceUtils.dpToPx(this, 10));
			} else {
				builder.setPositiveButton(R.string.ok, new DismissAlertListener(this));
				// The saved position, 3 by default, indexes both burn-time arrays; position 0
				// labels the button with the first entry as is, while any other, e.g. 3, formats
				// entries[3] into the burn text.
				int position = AppSettings.getInt(this, "burntime", 3);
				String[] entries = getResources().getStringArray(
						R.array.smsBurntimeEntries);
				int[] burntimeValues = getResources().getIntArray(
						R.array.smsBurntimeValues);
				String defineName = position == 0 ? entries[0] : getString(
						R.string.new_sms_dialog_burn_text, entries[position]);
				builder.setNegativeButton(defineName, new BurnTimeListener(this, uri, burntimeValues, position));
			}

			// After show the window holds the message view; a link movement method makes links in
			// the highlighted text respond to taps.
			EpayAlertDialog dlg = builder.create();
			dlg.show();
			TextView content_text = (TextView) dlg.getWindow().findViewById(
					R.id.message);
			content_text.setMovementMethod(LinkMovementMethod.getInstance());
			// Both callbacks lead to onAlertClosed, so a cancel, which the framework follows with
			// a dismiss, reaches it through each.
			dlg.setOnCancelListener(this);
			dlg.setOnDismissListener(this);
			return dlg;
		} finally {
			// The cursor is closed on every path, including the early null return.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		onAlertClosed();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		onAlertClosed();
	}
}
