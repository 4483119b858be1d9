/*
 * Sends the user's feedback text as a URL-encoded HTTP POST, together with the device identifier,
 * package name, app version name and build fingerprint. The outcome is stored as a string resource
 * id in the activity's resultMessageId. Whatever path the code takes, the finally block dismisses
 * the progress dialog if one exists and posts completionTask through runOnUiThread. This means the
 * result is shown only after resultMessageId has been written.
 */
package com.zenralix.epayguard.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.zenralix.epayguard.EpayGuardApplication;
import com.zenralix.epayguard.R;
import com.zenralix.epayguard.device.DeviceUtils;
import com.zenralix.epayguard.device.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the feedback form and leaves a string resource id in resultMessageId for completionTask to
 * show.
 */
final class FeedbackSubmitTask implements Runnable
{

    FeedbackSubmitTask(FeedbackActivity feedbackactivity)
    {
        feedbackActivity = feedbackactivity;
    }

    @Override
    public final void run()
    {
        try
        {
            // getActiveNetworkInfo returns null when no network is active. That case counts as
            // offline, the same as a network that is neither connected nor connecting.
            NetworkInfo networkinfo = ((ConnectivityManager)feedbackActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean connected;
            if(networkinfo != null && networkinfo.isConnectedOrConnecting())
                connected = true;
            else
                connected = false;
            if(connected)
            {
                String deviceId = DeviceUtils.getDeviceIdentifier(feedbackActivity);
                String packageName = feedbackActivity.getPackageName();
                String version = EpayGuardApplication.versionName;
                HttpPost httppost = new HttpPost("https://www.feedback-service.example/application_service2/feedback.action");
                List list = new ArrayList();
                list.add(new BasicNameValuePair("imei", deviceId));
                list.add(new BasicNameValuePair("pkg", packageName));
                list.add(new BasicNameValuePair("ver", version));
                list.add(new BasicNameValuePair("fingerprint", Build.FINGERPRINT));
                list.add(new BasicNameValuePair("content", feedbackActivity.feedbackText.getText().toString()));
                // The form fields are encoded as UTF-8 so that non-ASCII feedback text is sent
                // intact.
                httppost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
                // The header carries the current epoch time in milliseconds, written as a decimal
                // string.
                httppost.addHeader("LBE-ClienTime", (new StringBuilder()).append("").append(System.currentTimeMillis()).toString());
                HttpClient httpclient = new DefaultHttpClient();
                // When NetworkHelper reports that a proxy is needed, every request of this client
                // goes through a fixed proxy host on port 80.
                if(NetworkHelper.isProxyNeeded(feedbackActivity))
                {
                    HttpHost httphost = new HttpHost("10.0.0.172", 80);
                    httpclient.getParams().setParameter("http.route.default-proxy", httphost);
                }
                // The socket read timeout and the connect timeout are both 10000 ms. A stalled
                // server therefore ends in an exception after about ten seconds, which produces
                // the failed message.
                httpclient.getParams().setIntParameter("http.socket.timeout", 10000);
                httpclient.getParams().setIntParameter("http.connection.timeout", 10000);
                HttpResponse httpresponse = httpclient.execute(httppost);
                // Only status 200 counts as delivered. Any other code, such as 404 or 500, yields
                // feedback_failed.
                if(httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                    feedbackActivity.resultMessageId = R.string.feedback_success;
                else
                    feedbackActivity.resultMessageId = R.string.feedback_failed;
                // Shuts down the client's connection manager, which releases its connections once
                // the response has been read.
                httpclient.getConnectionManager().shutdown();
                return;
            } else
            {
                // With no active or connecting network, no request is attempted and the
                // network-error message is chosen.
                feedbackActivity.resultMessageId = R.string.feedback_error_network;
                return;
            }
        }
        catch(Exception exception)
        {
            // Any exception from encoding, connecting or executing the request is reported as a
            // generic failure, not as a network error.
            feedbackActivity.resultMessageId = R.string.feedback_failed;
            return;
        }
        finally
        {
            // The finally block runs after every return above. So on each run the progress dialog
            // is closed, if present, and completionTask is posted once.
            if(feedbackActivity.progressDialog != null)
                feedbackActivity.progressDialog.dismiss();
            // completionTask reads resultMessageId, so it has to be posted after the value is set.
            // Placing this in the finally block after each assignment guarantees that order.
            feedbackActivity.runOnUiThread(feedbackActivity.completionTask);
        }
    }

    final FeedbackActivity feedbackActivity;
}
