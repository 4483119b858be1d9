/*
 * Copies the system inbox messages whose sender maps to a known merchant into the app's own
 * message store on a background thread, under a non-cancelable progress dialog. Each kept message
 * is parsed by its merchant's matcher to fill content_type, and its body is stored as bytes. After
 * the bulk insert, unless legacy mode is on, the copied messages are deleted from the system store
 * by id; on completion a toast is shown and two settings flags are set.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.BaseColumns;
import android.provider.Telephony.Sms;
import android.widget.Toast;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.merchant.MerchantRegistry;
import com.zenralix.epayguard.service.smsguard.provider.SmsUris;
import com.zenralix.epayguard.settings.AppSettings;
import com.zenralix.epayguard.smscontent.extract.MatchResult;
import com.zenralix.epayguard.ui.widget.ProgressDialog;

import java.util.ArrayList;

final class ImportSmsTask extends AsyncTask<Void, Void, Boolean> {
  final SmsImportStarter starter;
  private Context context;
  /**
   * Created in the constructor, shown before the background work and dismissed after it.
   */
  private Dialog progressDialog;

  public ImportSmsTask(SmsImportStarter starter, Context context) {
    this.starter = starter;
    this.context = context;
    progressDialog = new ProgressDialog(context);
    progressDialog.setTitle(R.string.import_sms_progress_message);
    progressDialog.setCancelable(false);
  }

  private Boolean importSms() {
    ContentResolver resolver = context.getContentResolver();
    String[] projection = { Sms.Inbox._ID, Sms.Inbox.ADDRESS, Sms.Inbox.BODY, Sms.Inbox.DATE };
    Cursor cursor =
        resolver.query(Sms.Inbox.CONTENT_URI, projection, null, null, null);
    ArrayList<Long> idList = new ArrayList<>();
    ArrayList<ContentValues> list = new ArrayList<>();
    try {
      // A missing or empty inbox counts as success, with nothing inserted or deleted.
      if (null == cursor || cursor.getCount() <= 0) {
        return true;
      }
      while (cursor.moveToNext()) {
        String address = cursor.getString(1);
        int merchantId = MerchantRegistry.findMerchantId(address);
        // Senders with no merchant id stay in the system inbox untouched, since their ids never
        // reach idList.
        if (merchantId < 0) {
          continue;
        }
        String body = cursor.getString(2);
        long date = cursor.getLong(3);
        MatchResult result = null;
        // A matcher failure leaves result null, so the message is still imported with content_type
        // 0.
        try {
          result = MerchantRegistry.getMatcher(merchantId).match(body);
        } catch (Exception ignored) {
        }
        ContentValues values = new ContentValues();
        values.put("address", address);
        // getBytes uses the platform default charset, which is what new String(byte[]) elsewhere
        // in this package decodes with.
        values.put("body", body == null ? null : body.getBytes());
        values.put("date", date);
        values.put("merchant_id", merchantId);
        if(result == null) {
          values.put("content_type", 0);
        }else {
          values.put("content_type", result.getExtraFlags());
        }
        values.put("security_type", 0);
        values.put("sim_id", 0);
        values.put("read", 1);
        list.add(values);
        // An id is recorded only for a message added to list, keeping the later deletion in step
        // with what was inserted.
        idList.add(cursor.getLong(0));
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    // Runs after the cursor is closed; an empty list still makes the call with no rows.
    resolver.bulkInsert(SmsUris.inboxUri, list.toArray(new ContentValues[0]));
    // Outside legacy mode the import moves messages: originals are removed only after the insert
    // call returns.
    if (!AppSettings.legacyMode) {
      deleteSmsIds(idList);
    }
    return true;
  }

  private void deleteSmsIds(ArrayList<Long> idList) {
    // The size check keeps an empty list from turning into a malformed clause.
    if (idList != null && idList.size() > 0) {
      StringBuilder selection = new StringBuilder();
      selection.append(BaseColumns._ID).append(" in (");
      for (long smsId : idList) {
        selection.append(smsId).append(',');
      }
      // Ids 5 and 9 give "_id in (5,9)" once the trailing comma is dropped.
      selection.deleteCharAt(selection.length() - 1);
      selection.append(")");
      context.getContentResolver().delete(Sms.CONTENT_URI, selection.toString(), null);
    }
  }

  @Override protected Boolean doInBackground(Void... voids) {
    return importSms();
  }

  /**
   * Runs on the UI thread after doInBackground; both settings flags are written only when succeed
   * is true.
   */
  @Override protected void onPostExecute(Boolean succeed) {
    super.onPostExecute(succeed);
    progressDialog.dismiss();
    Toast.makeText(context, succeed ? R.string.import_sms_succeed : R.string.import_sms_failed,
        Toast.LENGTH_LONG).show();
    if(succeed){
      AppSettings.putBoolean(context,"isImportSmsClick",true);
      AppSettings.putBoolean(context,"hadImportSms",true);
    }
  }

  @Override protected void onPreExecute() {
    super.onPreExecute();
    progressDialog.show();
  }

  @Override protected void onProgressUpdate(Void... values) {
    super.onProgressUpdate(values);
  }
}
