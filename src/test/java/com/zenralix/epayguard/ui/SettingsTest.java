/*
 * Covers the settings tab inside EpayTabActivity: the host app's state rows as its package is
 * absent, too old or current and once its loader binder is registered; the merchant summary; and
 * the burn-time choice together with its use by SmsGuardAlertActivity. It also covers importing
 * merchant SMS from the system inbox through the banner or the settings row, exporting them back,
 * the feedback form against a local FeedbackServer, and leaving About and Feedback. AsyncTasks run
 * inline, and a fake system SMS provider answers the "sms" authority, so these jobs finish within
 * a click. Preferences are clicked by key through the list adapter, and dialogs are read from
 * ShadowDialog.
 */
package com.zenralix.epayguard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralix.epayguard.DeviceShadows;
import com.zenralix.epayguard.R;
import com.zenralix.epayguard.service.smsguard.SmsGuardAlertActivity;
import com.zenralix.epayguard.service.smsguard.provider.SmsUris;
import com.zenralix.epayguard.ui.widget.EpayAlertDialog;
import com.zenralix.epayguard.ui.widget.preference.IconPreference;
import com.zenralix.security.service.core.loader.remote.ILoaderService;
import com.zenralix.security.ui.widgets.CustomAlertDialog;

import feedback.FeedbackServer;
import loader.HostLoaderService;
import telephony.SystemSmsProvider;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs: the settings tab (host state, merchants, burn time), import, export, feedback and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Application app;
	/**
	 * Set by settings(); installHost and the tests pause and resume it so the settings page reads
	 * the host state again.
	 */
	private ActivityController<EpayTabActivity> tabs;

	@Before
	public void setUp() {
		DeviceShadows.resetVault();
		app = RuntimeEnvironment.getApplication();
		// Makes every AsyncTask run synchronously on the caller, so an import or export is
		// finished when press returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.setupContentProvider(SystemSmsProvider.class, "sms");
	}

	/**
	 * Each call builds a new tab screen and replaces tabs. The child activity is read only after
	 * the tab switch and settle, because the switch is what starts it.
	 */
	private EpayguardSettingActivity settings() {
		tabs = Robolectric.buildActivity(EpayTabActivity.class).setup();
		tabs.get().getTabHost().setCurrentTabByTag("setting");
		DeviceShadows.settle();
		return (EpayguardSettingActivity) tabs.get().getLocalActivityManager().getActivity("setting");
	}

	/**
	 * Matches the adapter item by identity with findPreference(key), so headers and categories in
	 * the list do not shift the clicked position. Fails with the key as its message when the
	 * preference is not listed.
	 */
	private static void click(EpayguardSettingActivity settings, String key) {
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == settings.findPreference(key)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		fail(key);
	}

	/**
	 * A ClassCastException here means the latest dialog is of another type.
	 */
	private static EpayAlertDialog dialog() {
		return (EpayAlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void press(View button) {
		button.performClick();
		DeviceShadows.settle();
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
	}

	/**
	 * Builds a package entry for the host whose meta-data carries "epay_protocol". Pausing and
	 * resuming then makes the settings read it again; protocol 0 is reported as needing an
	 * upgrade, and 1 as current.
	 */
	private void installHost(int protocol) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.zenralix.security";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putInt("epay_protocol", protocol);
		shadowOf(app.getPackageManager()).installPackage(info);
		tabs.pause().resume();
	}

	private static String summary(EpayguardSettingActivity settings, String key) {
		return settings.findPreference(key).getSummary().toString();
	}

	/**
	 * Compares icons by the resource id their drawable was created from, not by pixels.
	 */
	private static int icon(EpayguardSettingActivity settings, String key) {
		return shadowOf(((IconPreference) settings.findPreference(key)).getIcon()).getCreatedFromResId();
	}

	@Test
	public void settingsShowTheHostStateMerchantsAndBurnTime() {
		EpayguardSettingActivity settings = settings();
		assertEquals("The security app is not installed", summary(settings, "smsguard_inbox_state"));
		assertEquals(R.drawable.ic_state_dangerous, icon(settings, "smsguard_receive_state"));
		// With no host installed, the receive-state row explains that the host is required, and
		// its positive button opens the store page of the host package.
		click(settings, "smsguard_receive_state");
		assertEquals(app.getString(R.string.summary_lbesec_required), message(dialog()));
		press(dialog().mAlert.buttonPositive);
		assertEquals("market://details?id=com.zenralix.security", shadowOf(app).getNextStartedActivity().getDataString());

		// Protocol 0 counts as installed but too old, for both the inbox and the send rows.
		installHost(0);
		assertEquals("The security app needs an upgrade", summary(settings, "smsguard_send_state"));
		click(settings, "smsguard_inbox_state");
		assertEquals(app.getString(R.string.summary_lbesec_upgrade), message(dialog()));

		installHost(1);
		assertEquals("On: payment SMS are kept in the encrypted vault", summary(settings, "smsguard_inbox_state"));
		assertEquals("Off: the security app watches outgoing SMS", summary(settings, "smsguard_send_state"));
		assertEquals(R.drawable.ic_state_dangerous, icon(settings, "smsguard_send_state"));
		click(settings, "smsguard_send_state");
		assertEquals(app.getString(R.string.summary_send_protect), message(dialog()));
		// Registering the loader binder under "secloader2" and resuming turns the send row On. The
		// binder is then taken out of Robolectric's static service map; the summaries checked
		// afterwards were read at the resume, so the removal does not change them.
		ShadowServiceManager.addBinderService("secloader2", ILoaderService.class, new HostLoaderService("com.zenralix.security"));
		tabs.pause().resume();
		ReflectionHelpers.<Map<String, ?>>getStaticField(ShadowServiceManager.class, "binderServices").remove("secloader2");
		assertEquals("On: the security app watches outgoing SMS", summary(settings, "smsguard_send_state"));
		assertEquals(R.drawable.ic_state_protected, icon(settings, "smsguard_send_state"));

		// Each of the three merchants is preceded by an ImageSpan over placeholder text, which is
		// why toString shows "[icon]" and three spans are counted.
		Spanned merchants = (Spanned) settings.findPreference("smsguard_support_merchant").getSummary();
		assertEquals("[icon] Demo Bank  [icon] Demo Pay  [icon] Demo Mall  ", merchants.toString());
		assertEquals(3, merchants.getSpans(0, merchants.length(), ImageSpan.class).length);

		assertEquals("After 1 day", summary(settings, "smsguard_burn_time"));
		// The default is one day. Choosing list position 1 and confirming gives one hour, and an
		// alert for a newly stored message shows that choice on its negative button.
		click(settings, "smsguard_burn_time");
		dialog().mAlert.listView.performItemClick(null, 1, 1);
		press(dialog().mAlert.buttonPositive);
		assertEquals("After 1 hour", summary(settings, "smsguard_burn_time"));
		ContentValues values = new ContentValues();
		values.put("address", "10690020");
		values.put("body", "Demo Pay: code 5830 confirms your payment of 99.90".getBytes());
		values.put("merchant_id", 2);
		Uri sms = app.getContentResolver().insert(SmsUris.inboxUri, values);
		Robolectric.buildActivity(SmsGuardAlertActivity.class, new Intent().setData(sms)).setup();
		assertEquals("Burn: After 1 hour", dialog().mAlert.buttonNegative.getText().toString());
	}

	/**
	 * Inserts an unread system inbox row whose date is 1000 plus the address length. For example,
	 * "10690010" gets 1008 and "+8610690020" gets 1011, so the second sorts first in the
	 * newest-first vault rows checked below.
	 */
	private static void addSms(String address, String body) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		values.put("date", 1000L + address.length());
		values.put("read", 0);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
	}

	/**
	 * Joins the columns of each row with commas and ends each row with ";". BLOBs are decoded to
	 * strings so byte-stored bodies compare as text; a null column appends "null", and an empty
	 * cursor gives "".
	 */
	private String rows(Uri uri, String columns) {
		StringBuilder text = new StringBuilder();
		Cursor c = app.getContentResolver().query(uri, columns.split(","), null, null, null);
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				text.append(c.getType(i) == Cursor.FIELD_TYPE_BLOB ? new String(c.getBlob(i)) : c.getString(i)).append(i + 1 < c.getColumnCount() ? "," : ";");
			}
		}
		c.close();
		return text.toString();
	}

	/**
	 * Importing from the banner moves only the merchant messages. The personal one stays in the
	 * system inbox, while the other two reach the vault marked read, with content_type and
	 * merchant_id filled in by the import. The banner hides, and the settings row then reads
	 * Imported and opens nothing.
	 */
	@Test
	public void theBannerImportsMerchantSmsIntoTheVault() {
		addSms("10690010", "Your Demo Bank verification code is 482913. Questions? Call 4008001234.");
		addSms("13800138000", "See you at eight");
		addSms("+8610690020", "Demo Pay: code 5830 confirms your payment of 99.90");
		EpayguardSettingActivity settings = settings();
		ViewGroup banner = (ViewGroup) tabs.get().findViewById(R.id.import_sms_container);
		// The banner's first child is the part that opens the import dialog.
		banner.getChildAt(0).performClick();
		press(dialog().mAlert.buttonPositive);
		assertEquals("SMS imported", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals("13800138000,See you at eight;", rows(Uri.parse("content://sms/inbox"), "address,body"));
		assertEquals("+8610690020,Demo Pay: code 5830 confirms your payment of 99.90,17,1,2;"
				+ "10690010,Your Demo Bank verification code is 482913. Questions? Call 4008001234.,1,1,1;",
				rows(SmsUris.smsUri, "address,body,content_type,read,merchant_id"));
		tabs.pause().resume();
		assertEquals("Imported", summary(settings, "import_system_sms"));
		// If the latest dialog is unchanged after the click, clicking the imported row opened no
		// dialog.
		Dialog last = dialog();
		click(settings, "import_system_sms");
		assertEquals(last, dialog());
	}

	/**
	 * Declining hides the banner in this screen and in a newly built one, and moves no message.
	 */
	@Test
	public void cancellingTheBannerHidesItForGood() {
		addSms("10690030", "Demo Mall code: 123456");
		settings();
		ViewGroup banner = (ViewGroup) tabs.get().findViewById(R.id.import_sms_container);
		banner.getChildAt(0).performClick();
		press(dialog().mAlert.buttonNegative);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(View.GONE, Robolectric.buildActivity(EpayTabActivity.class).setup().get().findViewById(R.id.import_sms_container).getVisibility());
		assertEquals("", rows(SmsUris.smsUri, "address"));
		assertEquals("10690030;", rows(Uri.parse("content://sms/inbox"), "address"));
	}

	/**
	 * Import through the settings row, then export. Export writes the vault messages back into the
	 * system inbox with read 1 and type 1, next to the untouched personal message, which stays at
	 * read 0.
	 */
	@Test
	public void theSettingsRowImportsMerchantSmsAndExportCopiesThemBack() {
		addSms("10690030", "Demo Mall code: 123456");
		addSms("13800138000", "See you at eight");
		addSms("+8610690011", "Demo Bank: your verification code is 000001");
		EpayguardSettingActivity settings = settings();
		click(settings, "import_system_sms");
		press(dialog().mAlert.buttonPositive);
		assertEquals("SMS imported", ShadowToast.getTextOfLatestToast());
		assertEquals("+8610690011;10690030;", rows(SmsUris.smsUri, "address"));
		assertEquals("13800138000;", rows(Uri.parse("content://sms/inbox"), "address"));

		click(settings, "export_system_sms");
		press(dialog().mAlert.buttonPositive);
		assertEquals("SMS exported", ShadowToast.getTextOfLatestToast());
		assertEquals("13800138000,0,1;+8610690011,1,1;10690030,1,1;",
				rows(Uri.parse("content://sms/inbox"), "address,read,type"));
	}

	/**
	 * Clicks the feedback row and builds FeedbackActivity from the intent that click started.
	 */
	private FeedbackActivity feedback(EpayguardSettingActivity settings) {
		click(settings, "feedback");
		Intent started = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
	}

	/**
	 * After submitting, polls up to 200 times with a 50 ms real sleep, so up to about 10 s, idling
	 * the main looper while the progress dialog is still the latest. Returns the latest dialog,
	 * which is still the progress dialog if time ran out.
	 */
	private static Dialog submit(FeedbackActivity feedback, String text) throws InterruptedException {
		((EditText) feedback.findViewById(R.id.feedback_editText)).setText(text);
		feedback.findViewById(R.id.feedback_submit).performClick();
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == feedback.progressDialog; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void feedbackPostsTheFormAndShowsTheServersAnswer() throws Exception {
		FeedbackServer server = FeedbackServer.start();
		try {
			EpayguardSettingActivity settings = settings();
			FeedbackActivity feedback = feedback(settings);
			((EditText) feedback.findViewById(R.id.feedback_editText)).setText("abcd");
			feedback.findViewById(R.id.feedback_submit).performClick();
			assertEquals("Please write at least 5 characters.", ShadowToast.getTextOfLatestToast());

			// The client time header must fall between this value and the time read after the
			// reply.
			long before = System.currentTimeMillis();
			Dialog result = submit(feedback, "Works well");
			assertEquals("Thank you, your feedback was sent.", message(result));
			press(((CustomAlertDialog) result).controller.buttonPositive);
			assertTrue(feedback.isFinishing());
			FeedbackServer.Received post = server.received().get(0);
			assertEquals("Works well", post.form.get("content"));
			assertEquals("com.zenralix.epayguard", post.form.get("pkg"));
			assertEquals("1.0", post.form.get("ver"));
			assertEquals(Build.FINGERPRINT, post.form.get("fingerprint"));
			assertTrue(post.form.get("imei").length() > 0);
			long sent = Long.parseLong(post.headers.getFirst("LBE-ClienTime"));
			assertTrue(sent >= before && sent <= System.currentTimeMillis());
			assertEquals(1, server.received().size());

			// A 500 answer gives the failure message. With no active network the no-network
			// message appears and nothing is posted, since the count stays at 2.
			server.answerWith(500);
			assertEquals("Sending failed, please try again later.", message(submit(feedback(settings), "Works well")));
			shadowOf((ConnectivityManager) app.getSystemService("connectivity")).setActiveNetworkInfo(null);
			assertEquals("No network connection.", message(submit(feedback(settings), "Works well")));
			assertEquals(2, server.received().size());
		} finally {
			server.stop();
		}
	}

	/**
	 * About shows its title and one child in its container, and the up button finishes it. Back
	 * finishes Feedback, and the tab screen is still on "setting".
	 */
	@Test
	public void aboutAndFeedbackGoBackToTheSettingsTab() {
		EpayguardSettingActivity settings = settings();
		click(settings, "about");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(EpayAboutActivity.class.getName(), started.getComponent().getClassName());
		EpayAboutActivity about = Robolectric.buildActivity(EpayAboutActivity.class, started).setup().get();
		assertEquals("About", ((TextView) about.findViewById(R.id.actionbar_title)).getText().toString());
		assertEquals(1, ((ViewGroup) about.findViewById(R.id.container)).getChildCount());
		about.findViewById(R.id.actionbar_home_as_up).performClick();
		assertTrue(about.isFinishing());
		FeedbackActivity feedback = feedback(settings);
		feedback.onBackPressed();
		assertTrue(feedback.isFinishing());
		assertEquals("setting", tabs.get().getTabHost().getCurrentTabTag());
	}
}
