/*
 * Copies every message from the app's store back into the system inbox on a background thread,
 * under a non-cancelable progress dialog that uses the export strings. Stored bodies are decoded
 * from bytes and sent with address, date and read state in one bulk insert; the app's own rows are
 * not removed. Any exception while reading or inserting yields false and the failure toast.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.Telephony.Sms;
import android.widget.Toast;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.service.smsguard.provider.SmsUris;
import com.zenralix.epayguard.ui.widget.ProgressDialog;

import java.util.ArrayList;

final class RestoreSmsTask extends AsyncTask<Void, Void, Boolean> {
  final SmsExportStarter host;
  private ProgressDialog progressDialog;

  public RestoreSmsTask(SmsExportStarter host) {
    this.host = host;
    progressDialog = new ProgressDialog(host.mContext);
    progressDialog.setTitle(R.string.export_sms_progress_message);
    progressDialog.setCancelable(false);
  }

  private Boolean restoreSms() {
    ContentResolver resolver = host.mContext.getContentResolver();
    String[] projection = { "address", "body", "date", "read" };
    Cursor cursor = resolver.query(SmsUris.smsUri, projection, null, null, null);
    try {
      // A null or empty cursor skips the insert and still reports success.
      if (cursor != null && cursor.moveToFirst()) {
        ArrayList<ContentValues> list = new ArrayList<>();
        do {
          ContentValues values = new ContentValues();
          values.put(Sms.Inbox.ADDRESS, cursor.getString(0));
          // Bodies are kept as blobs in the app store, so they are turned back into text with the
          // default charset.
          values.put(Sms.Inbox.BODY, new String(cursor.getBlob(1)));
          values.put(Sms.Inbox.DATE, cursor.getLong(2));
          values.put(Sms.Inbox.READ, cursor.getInt(3));
          list.add(values);
        } while (cursor.moveToNext());
        if (list.size() > 0) {
          resolver.bulkInsert(Sms.Inbox.CONTENT_URI, list.toArray(new ContentValues[0]));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return true;
  }

  @Override protected Boolean doInBackground(Void... voids) {
    return restoreSms();
  }

  @Override protected void onPostExecute(Boolean succeed) {
    super.onPostExecute(succeed);
    progressDialog.dismiss();
    Toast.makeText(host.mContext,
        succeed ? R.string.export_sms_succeed : R.string.export_sms_failed, Toast.LENGTH_LONG)
        .show();
  }

  @Override protected void onPreExecute() {
    super.onPreExecute();
    progressDialog.show();
  }
}
