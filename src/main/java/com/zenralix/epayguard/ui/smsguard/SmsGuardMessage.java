/*
 * Builds one display model from a cursor row whose columns follow COLUMNS: it decodes the stored
 * body bytes, highlights them with the merchant's matcher and formats the date. When the row is
 * flagged as having replies, it also queries the reply store for that message, newest first, and
 * notes whether any reply has status 1. The adapter compares date, favorite, burnTime, hasReplies
 * and hasUnsentReply with the current row to decide whether a cached instance is still valid.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.zenralix.epayguard.merchant.MerchantRegistry;
import com.zenralix.epayguard.service.smsguard.provider.IconResolver;
import com.zenralix.epayguard.service.smsguard.provider.ReplyUris;
import com.zenralix.epayguard.smscontent.extract.MatchResult;

import java.util.LinkedList;

public final class SmsGuardMessage {
  /**
   * Order matters: the constructor and the adapter read these by index, e.g. index 9 for
   * merchant_id.
   */
  public static final String[] COLUMNS = new String[] {
      "_id",
      "address",
      "body",
      "burn_time",
      "content_type",
      "date",
      "hasreply",
      "favorite",
      "security_type",
      "merchant_id",
      "sim_id",
      "type"
  };
    long id;
    public String address;
    public CharSequence body;
    public String merchantDetail;
    public LinkedList<SmsReplyRecord> replies;
    public boolean hasReplies;
    public boolean hasUnsentReply;
    public boolean favorite;
    public long burnTime;
    long date;
    public int contentType;
    public int securityType;
    /**
     * Stays -1 when the row's merchant_id is negative, and then no icon is loaded.
     */
    public int merchantId = -1;
    public String dateText;
    public Bitmap merchantIcon;
    public int securityLevel;
    public int simId;

  SmsGuardMessage(Context context, Cursor cursor) {
    simId = 0;
    favorite = false;
    contentType = 0;
    if (cursor != null) {
      id = cursor.getLong(0);
      // This local shadows the field, so the matcher below uses the column value as read.
      int merchantId = cursor.getInt(9);
      if ( (merchantId >= 0)) {
        this.merchantId = merchantId;
        merchantIcon = MerchantRegistry.getMerchantIcon(merchantId);
      }
      address = cursor.getString(1);
      byte[] body = cursor.getBlob(2);
      String bodyText = body == null ? null : new String(body);
      if (null != bodyText) {
        try {
          MatchResult result =
              MerchantRegistry.getMatcher(merchantId).match(bodyText);
          this.body = SmsGuardFormatter.highlightContent(context, result,
              bodyText);
          merchantDetail = SmsGuardFormatter.getDetailText(result);
        } catch (Exception e) {
          e.printStackTrace();
          this.body = bodyText;
          merchantDetail = null;
        }
      }
      securityType = cursor.getInt(8);
      securityLevel = IconResolver.getIconRes(securityType);
      date = cursor.getLong(5);
      // A zero or negative date leaves dateText null.
      if (date > 0) {
        dateText = SmsGuardFormatter.formatDate(context, date).toString();
      }

      hasReplies = cursor.getInt(6) == 1;
      if (hasReplies) {
        if (replies == null) {
          replies = new LinkedList<>();
        } else {
          replies.clear();
        }
        Cursor replyCursor = context.getContentResolver().query(ReplyUris.replyUri,
            SmsReplyRecord.COLUMNS, "sms_id=" + id, null, "date DESC");
        if (replyCursor != null) {
          try {
            while (replyCursor.moveToNext()) {
              SmsReplyRecord record = new SmsReplyRecord(replyCursor);
              replies.add(record);
              // Once a reply with status 1 is found, the flag stays true for the rest of the loop.
              if (!hasUnsentReply) {
                hasUnsentReply = record.status == 1;
              }
            }
          } finally {
            if (replyCursor != null) {
              replyCursor.close();
            }
          }
        }
      }
      burnTime = cursor.getLong(3);
      favorite = (cursor.getInt(7) == 1);
      contentType = cursor.getInt(4);
      simId = cursor.getInt(10);
    }
  }
}
