/*
 * Holds one reply row read by column index in COLUMNS order, decoding the stored body bytes with
 * the default charset.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.database.Cursor;

public final class SmsReplyRecord {
  public static final String[] COLUMNS = new String[] {
      "_id",
      "body",
      "date",
      "status",
      "sms_id"
  };
  String body;
  long date;
  long smsId;
  int status;

  public SmsReplyRecord(Cursor cursor) {
    body = new String(cursor.getBlob(1));
    date = cursor.getLong(2);
    smsId = cursor.getLong(4);
    status = cursor.getInt(3);
  }
}
