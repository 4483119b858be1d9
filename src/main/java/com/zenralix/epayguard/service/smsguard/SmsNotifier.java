/*
 * Keeps one notification, tag "unread_sms" and id 0, in step with the guarded unread messages, so
 * each update replaces the last. loadUnreadInfo counts unread rows and takes details from the
 * first. No unread cancels it; several give a summary that opens the tab screen. One gives a
 * notification for that message, which also opens the alert activity at once when the screen is
 * on.
 */
package com.zenralix.epayguard.service.smsguard;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.merchant.MerchantRegistry;
import com.zenralix.epayguard.service.smsguard.provider.SmsUris;
import com.zenralix.epayguard.ui.EpayTabActivity;

public final class SmsNotifier {

	public static void updateUnreadNotification(Context context) {
		UnreadSmsInfo info = loadUnreadInfo(context);
		int unreadCount = info.unreadCount;
		if (unreadCount == 0) {
			((NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(
					"unread_sms", 0);
		} else {
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The single-message branch is taken only when exactly one row is unread, so the first
			// row's details are that message.
			if (unreadCount > 1) {
				CharSequence title = context.getApplicationInfo().loadLabel(
						context.getPackageManager());
				CharSequence message = context.getString(
						R.string.notification_multisms_content, unreadCount);
				Notification notification = new Notification(
						R.drawable.icon_launcher, message,
						System.currentTimeMillis());
				notification.flags = Notification.FLAG_AUTO_CANCEL;

				Intent intent = new Intent(context, EpayTabActivity.class);
				notification.setLatestEventInfo(context, title, message,
						PendingIntent.getActivity(context, 0, intent, 0));

				notification.defaults = Notification.DEFAULT_ALL;
				nm.notify("unread_sms", 0, notification);
			} else {
				CharSequence title = context.getString(
						R.string.notification_singlesms_title, info.address,
						MerchantRegistry.getMerchantName(info.merchantId));
				CharSequence message = info.body;
				Notification notification = new Notification(
						R.drawable.icon_launcher, message,
						System.currentTimeMillis());
				notification.flags = Notification.FLAG_AUTO_CANCEL;

				Intent intent = new Intent(context, SmsGuardAlertActivity.class);
				// The id is appended to smsUri, e.g. id 42 gives smsUri/42, which
				// SmsGuardAlertActivity then queries as its single row.
				intent.setData(Uri.withAppendedPath(SmsUris.smsUri,
						Integer.toString(info.smsId)));
				notification.setLatestEventInfo(context, title, message,
						PendingIntent.getActivity(context, 0, intent, 0));

				boolean screenOn = true;
				PowerManager pm = (PowerManager) context
						.getSystemService(Context.POWER_SERVICE);
				// PowerManager.isScreenOn() is only available from API level 7;
				// below that the screen is treated as on.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
					screenOn = pm.isScreenOn();
				}
				if (screenOn) {
					// NEW_TASK is needed because the given context may not be an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
				notification.defaults = Notification.DEFAULT_ALL;
				nm.notify("unread_sms", 0, notification);
			}
		}
	}

	/**
	 * The count comes from the whole cursor and the details from its first row; with no rows the
	 * fields keep their defaults of 0 and null.
	 */
	private static UnreadSmsInfo loadUnreadInfo(Context context) {
		Cursor cursor = SmsUris.querySmsUnread(context);
		UnreadSmsInfo info = new UnreadSmsInfo();
		try {
			info.unreadCount = cursor.getCount();
			if (cursor.moveToNext()) {
				info.smsId = cursor.getInt(cursor.getColumnIndex("_id"));
				info.merchantId = cursor.getInt(cursor
						.getColumnIndex("merchant_id"));
				info.address = cursor.getString(cursor
						.getColumnIndex("address"));
				byte[] byteContent = cursor.getBlob(cursor
						.getColumnIndex("body"));
				info.body = byteContent == null ? null : new String(byteContent);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return info;
	}
}
