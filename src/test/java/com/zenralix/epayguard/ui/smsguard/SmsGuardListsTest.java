/*
 * Exercises the SMS and favourites lists of the tab screen against messages written straight into
 * the vault. It checks category counts and newest-first order, and that the list follows the
 * receiver service and deletes made elsewhere. It also checks the touch-scroll date panel,
 * expanding rows with their favourite, reply, burn and delete actions, edit-mode selection, and
 * unmarking or deleting favourites. The screen is 1000dp tall so enough rows are laid out to be
 * read by child index. store writes rows, open switches tabs through the widget, and helpers idle
 * the main looper or call settle before views are checked.
 */
package com.zenralix.epayguard.ui.smsguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenralix.epayguard.DeviceShadows;
import com.zenralix.epayguard.R;
import com.zenralix.epayguard.service.smsguard.SmsGuardReceiver;
import com.zenralix.epayguard.service.smsguard.provider.ReplyUris;
import com.zenralix.epayguard.service.smsguard.provider.SmsUris;
import com.zenralix.epayguard.ui.EpayTabActivity;
import com.zenralix.epayguard.ui.widget.TimeLineListView;
import com.zenralix.security.ui.widgets.IcsSpinner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

/** Jobs: the SMS list, its row actions, edit mode and the favourites, all reached from the tab screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SmsGuardListsTest {
	/**
	 * Holds a six-digit code and a phone number, which rows show with "[copy]" before the code and
	 * "[call]" before the number.
	 */
	static final String BANK_CODE = "Your Demo Bank verification code is 482913. Questions? Call 4008001234.";
	private Application app;
	/**
	 * Fixed when the test instance is created, so all dates in one test are measured from the same
	 * moment.
	 */
	private final long now = System.currentTimeMillis(); // burn times and dates follow the real clock
	/**
	 * Built by the first open call and reused by later ones, so both tabs share one screen within
	 * a test.
	 */
	private EpayTabActivity tabs;

	@Before
	public void setUp() {
		DeviceShadows.resetVault();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * The address is "1069000" followed by the merchant id, so merchant 2 gives "10690002". The
	 * body is stored as bytes; a burnTime of 0 and a favorite of 0 mean a plain row.
	 */
	private Uri store(int merchant, String body, int type, long date, long burnTime, int favorite) {
		ContentValues values = new ContentValues();
		values.put("address", "1069000" + merchant);
		values.put("merchant_id", merchant);
		values.put("body", body.getBytes());
		values.put("content_type", type);
		values.put("date", date);
		values.put("burn_time", burnTime);
		values.put("favorite", favorite);
		return app.getContentResolver().insert(SmsUris.inboxUri, values);
	}

	private Uri store(String body, int type, long date) {
		return store(1, body, type, date, 0, 0);
	}

	/**
	 * Clicks tab 0 for "sms" and tab 1 for any other name, so only "sms" and "favorite" fit;
	 * returns that child activity's list.
	 */
	private TimeLineListView open(String tab) {
		if (tabs == null) {
			tabs = Robolectric.buildActivity(EpayTabActivity.class).setup().get();
		}
		tabs.getTabWidget().getChildTabViewAt("sms".equals(tab) ? 0 : 1).performClick();
		DeviceShadows.settle();
		return (TimeLineListView) tabs.getLocalActivityManager().getActivity(tab).findViewById(R.id.smsguard_category_listview);
	}

	/**
	 * The child activity's decor view is the root used to find its action-bar and bottom-bar
	 * views.
	 */
	private View tab(String tab) {
		return tabs.getLocalActivityManager().getActivity(tab).getWindow().getDecorView();
	}

	/**
	 * Reads only the laid-out children, not every adapter item, so rows off screen are left out.
	 */
	private static List<String> rows(TimeLineListView list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		return texts;
	}

	private static List<String> titles(View screen) {
		IcsSpinner spinner = (IcsSpinner) screen.findViewById(R.id.actionbar_spinner);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < spinner.getCount(); i++)
			titles.add(spinner.getItemAtPosition(i).toString());
		return titles;
	}

	private static void click(View parent, int id) {
		parent.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		DeviceShadows.settle();
	}

	/**
	 * Moves the main looper clock forward so delayed tasks such as countdown ticks run, then
	 * settles.
	 */
	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		DeviceShadows.settle();
	}

	/**
	 * Returns -1 when the query gives null or no row, which the tests use as proof that a row was
	 * deleted.
	 */
	private long column(Uri uri, String name) {
		Cursor c = app.getContentResolver().query(uri, null, null, null, null);
		long value = c != null && c.moveToFirst() ? c.getLong(c.getColumnIndex(name)) : -1;
		if (c != null)
			c.close();
		return value;
	}

	private int visibility(View view, int id) {
		return view.findViewById(id).getVisibility();
	}

	@Test
	public void listShowsTheChosenCategoryNewestFirstAndFollowsTheVault() {
		// Eight codes dated one to eight days back, so "code is 100000" is the newest code; the
		// notice, 1 s old, is newest overall.
		for (int i = 0; i < 8; i++)
			store("code is 10000" + i, 1, now - (i + 1) * 86400000L);
		store("Your statement is ready", 2, now - 1000);
		TimeLineListView list = open("sms");
		View sms = tab("sms");
		assertEquals(Arrays.asList("All(9)", "Codes(8)", "Notices(1)", "Accounts(0)", "Orders(0)", "Payments(0)"), titles(sms));
		assertEquals(Arrays.asList("Your statement is ready", "code is [copy]100000"), rows(list, R.id.content).subList(0, 2));
		View edit = sms.findViewById(R.id.actionbar_edit);
		assertEquals(View.VISIBLE, edit.getVisibility());

		((IcsSpinner) sms.findViewById(R.id.actionbar_spinner)).setSelection(1);
		DeviceShadows.settle();
		assertEquals(8, list.getCount());
		assertEquals(Arrays.asList("code is [copy]100000", "code is [copy]100001"), rows(list, R.id.content).subList(0, 2));

		// A received message handled by the receiver service adds a ninth code, and the open list
		// grows without being reopened.
		Intent intent = new Intent("receive_sms").putExtra("number", "10690010").putExtra("content", BANK_CODE);
		Robolectric.buildIntentService(SmsGuardReceiver.class, intent.setClass(app, SmsGuardReceiver.class)).create().handleIntent();
		DeviceShadows.settle();
		assertEquals(9, list.getCount());
		list.setSelection(0); // the list keeps its top row in place
		shadowOf(Looper.getMainLooper()).idle();
		// "is 482913" becomes "is [copy]482913" and "Call " gains "[call]".
		assertEquals(BANK_CODE.replace("is 4", "is [copy]4").replace("Call ", "Call [call]"), rows(list, R.id.content).get(0));
		assertEquals(Arrays.asList("All(10)", "Codes(9)", "Notices(1)"), titles(sms).subList(0, 3));

		// touch scrolling shows the floating panel with the date of a row under it
		TextView panel = ReflectionHelpers.getField(list, "mTimePanel");
		assertEquals(View.GONE, panel.getVisibility());
		// A down event at y 600, then ten moves, each 40 px higher and 50 ms later, ending at y
		// 200; the looper is idled after each step.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, 600 - 40 * i, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertTrue(panel.getText().length() > 0);
		assertTrue(rows(list, R.id.date).contains(panel.getText().toString()));

		// With the vault emptied, the edit button hides, the empty view shows and the counts drop
		// to zero.
		app.getContentResolver().delete(SmsUris.smsUri, null, null);
		DeviceShadows.settle();
		assertEquals(View.GONE, edit.getVisibility());
		assertEquals(View.VISIBLE, sms.findViewById(android.R.id.empty).getVisibility());
		assertEquals("Codes(0)", titles(sms).get(1));
	}

	@Test
	public void rowsExpandOneAtATimeAndActOnTheirMessage() {
		Uri code = store(BANK_CODE, 1, now - 1000);
		// Both Demo Pay rows burn 60 s from now; only the first has its burn cancelled below.
		Uri cancelled = store(2, "Demo Pay: code 5830 confirms your payment of 99.90.", 17, now - 2000, now + 60000, 0);
		Uri burning = store(2, "Demo Pay: code 6001 confirms your payment of 1.00.", 17, now - 3000, now + 60000, 0);
		TimeLineListView list = open("sms");
		// By date, child 0 is the bank code, child 1 the cancelled row and child 2 the burning
		// row.
		View first = list.getChildAt(0), second = list.getChildAt(1);
		click(first, R.id.smsguard_item_content);
		assertEquals(View.VISIBLE, visibility(first, R.id.smsguard_item_expand_view));
		// Expanding the second row collapses the first, so only one row is expanded at a time.
		click(second, R.id.content);
		assertEquals(View.GONE, visibility(first, R.id.smsguard_item_expand_view));
		assertEquals(View.VISIBLE, visibility(second, R.id.smsguard_item_expand_view));

		click(first, R.id.smsguard_item_content);
		TextView favorite = (TextView) first.findViewById(R.id.smsguard_favorite_button);
		assertEquals("Add to favorites", favorite.getText().toString());
		favorite.performClick();
		DeviceShadows.settle();
		// The favorite column goes to 1 and back to 0, and the star and button text follow it.
		assertEquals(1, column(code, "favorite"));
		assertEquals(View.VISIBLE, visibility(list.getChildAt(0), R.id.icon_favorite));
		assertEquals("Favorite", favorite.getText().toString());
		favorite.performClick();
		DeviceShadows.settle();
		assertEquals(0, column(code, "favorite"));
		assertEquals(View.GONE, visibility(list.getChildAt(0), R.id.icon_favorite));

		// reply: the editor holds the code, send stores the reply and sends it, the row lists it with its status
		click(first, R.id.btn_reply);
		TextView editor = (TextView) first.findViewById(R.id.reply_editview);
		assertEquals("482913", editor.getText().toString());
		click(first, R.id.send);
		DeviceShadows.settle();
		// Replies are read by appending the message id to the reply URI; status is 1 before any
		// sent result arrives.
		Uri replies = ContentUris.withAppendedId(ReplyUris.replyUri, ContentUris.parseId(code));
		assertEquals(1, column(replies, "status"));
		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		// The reply goes to the message's own address, "10690001" for merchant 1.
		assertEquals("10690001", sent.getDestinationAddress());
		assertEquals(Arrays.asList("482913"), sent.getParts());
		TextView reply = (TextView) list.getChildAt(0).findViewById(R.id.reply_body);
		assertTrue(reply.getText().toString().startsWith("\"482913\" ("));
		// Replays the intent of the last sent PendingIntent as an ordered broadcast with
		// RESULT_OK, after which the row shows "Sent".
		Intent result = shadowOf(sent.getSentIntents().get(sent.getSentIntents().size() - 1)).getSavedIntent();
		app.sendOrderedBroadcast(result, null, null, null, Activity.RESULT_OK, null, null);
		DeviceShadows.settle();
		reply = (TextView) list.getChildAt(0).findViewById(R.id.reply_body);
		assertTrue(reply.getText().toString().startsWith("\"482913\" Sent ("));

		// burn: both rows count down each second; the cancelled one stays, the other goes at zero
		TextView countdown = (TextView) list.getChildAt(2).findViewById(R.id.sms_burn_text);
		// Strips the non-digits to get the seconds left, which start near 60.
		int left = Integer.parseInt(countdown.getText().toString().replaceAll("\\D", ""));
		assertTrue(left > 10);
		idleFor(1000);
		// One second of looper time lowers the count by exactly one.
		assertEquals("Burns in " + (left - 1) + " s", countdown.getText().toString());
		click(list.getChildAt(1), R.id.sms_burn_cancel);
		DeviceShadows.settle();
		assertEquals(0, column(cancelled, "burn_time"));
		assertEquals(View.GONE, visibility(list.getChildAt(1), R.id.sms_burn_view));
		// Running past the deadline deletes the burning row, while the cancelled one stays,
		// leaving two rows.
		idleFor(left * 1000L);
		assertEquals(-1, column(burning, "_id"));
		assertEquals(ContentUris.parseId(cancelled), column(cancelled, "_id"));
		assertEquals(2, list.getCount());

		// delete asks first, then removes the row
		first = list.getChildAt(0);
		// The first child is read again, since the rows shifted after the burn. The delete click
		// alone keeps the row; only the confirmation removes it.
		click(first, R.id.smsguard_item_content);
		click(first, R.id.smsguard_delete_button);
		assertEquals(ContentUris.parseId(code), column(code, "_id"));
		confirm();
		assertEquals(-1, column(code, "_id"));
		assertEquals(1, list.getCount());
	}

	/**
	 * Edit mode hides the tab widget, shows the bottom bar and the row checkboxes, and turns the
	 * action button into "Cancel". The delete count tracks the checked rows.
	 */
	@Test
	public void editModeChecksRowsAndDeletesTheChecked() {
		Uri[] rows = { store("code is 111111", 1, now - 1000), store("code is 222222", 1, now - 2000), store("code is 333333", 1, now - 3000) };
		TimeLineListView list = open("sms");
		View sms = tab("sms");
		click(sms, R.id.actionbar_edit);
		TextView delete = (TextView) sms.findViewById(R.id.bottom_button2);
		CheckBox all = (CheckBox) sms.findViewById(R.id.bottom_checkbox);
		assertEquals(View.GONE, tabs.getTabWidget().getVisibility());
		assertEquals(View.VISIBLE, visibility(sms, R.id.bottom_view));
		assertEquals(View.VISIBLE, visibility(list.getChildAt(0), R.id.smsguard_item_checkbox));
		assertEquals("Cancel", ((TextView) sms.findViewById(R.id.actionbar_edit)).getText().toString());
		assertEquals("Delete(0)", delete.getText().toString());
		// With nothing checked, delete opens no dialog.
		delete.performClick();
		assertNull(ShadowDialog.getLatestDialog());

		click(list.getChildAt(1), R.id.smsguard_item_checkbox);
		assertEquals("Delete(1)", delete.getText().toString());
		// Select-all checks all three rows; unchecking one gives 2 and clears select-all.
		all.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Delete(3)", delete.getText().toString());
		assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.smsguard_item_checkbox)).isChecked());
		click(list.getChildAt(0), R.id.smsguard_item_checkbox);
		assertEquals("Delete(2)", delete.getText().toString());
		assertEquals(false, all.isChecked());

		// Rows stay until the confirmation. After it, rows 1 and 2 are gone and edit mode ends.
		delete.performClick();
		assertEquals(3, list.getCount());
		confirm();
		assertEquals(ContentUris.parseId(rows[0]), column(rows[0], "_id"));
		assertEquals(-1, column(rows[1], "_id"));
		assertEquals(-1, column(rows[2], "_id"));
		assertEquals(Arrays.asList("code is [copy]111111"), rows(list, R.id.content));
		assertEquals(View.VISIBLE, tabs.getTabWidget().getVisibility());
		assertEquals(View.GONE, visibility(sms, R.id.bottom_view));
		assertEquals(View.GONE, visibility(list.getChildAt(0), R.id.smsguard_item_checkbox));
	}

	@Test
	public void favouritesListOnlyFavouritesAndUnmarkOrDeleteTheChecked() {
		Uri code = store(1, "code is 111111", 1, now - 1000, 0, 1);
		Uri notice = store(1, "Your statement is ready", 2, now - 2000, 0, 1);
		store("code is 222222", 1, now - 3000);
		TimeLineListView smsList = open("sms");
		assertEquals(View.VISIBLE, visibility(smsList.getChildAt(0), R.id.icon_favorite));
		// The favourites tab lists only the two starred rows, with counts for its own categories.
		TimeLineListView list = open("favorite");
		View favorites = tab("favorite");
		assertEquals(Arrays.asList("code is [copy]111111", "Your statement is ready"), rows(list, R.id.content));
		assertEquals(Arrays.asList("All(2)", "Codes(1)", "Notices(1)"), titles(favorites).subList(0, 3));

		click(favorites, R.id.actionbar_edit);
		assertEquals(View.GONE, tabs.getTabWidget().getVisibility());
		TextView unfavorite = (TextView) favorites.findViewById(R.id.bottom_button1);
		TextView delete = (TextView) favorites.findViewById(R.id.bottom_button2);
		click(list.getChildAt(0), R.id.smsguard_item_checkbox);
		assertEquals("Unfavorite(1)", unfavorite.getText().toString());
		assertEquals("Delete(1)", delete.getText().toString());
		// Unfavourite, once confirmed, clears the column, drops the row, lowers the counts and
		// leaves edit mode.
		unfavorite.performClick();
		confirm();
		assertEquals(0, column(code, "favorite"));
		assertEquals(Arrays.asList("Your statement is ready"), rows(list, R.id.content));
		assertEquals(Arrays.asList("All(1)", "Codes(0)", "Notices(1)"), titles(favorites).subList(0, 3));
		assertEquals(View.VISIBLE, tabs.getTabWidget().getVisibility());

		click(favorites, R.id.actionbar_edit);
		// The bottom checkbox selects the one remaining row. Deleting it empties the list, which
		// then hides the edit button.
		click(favorites, R.id.bottom_checkbox);
		assertEquals("Delete(1)", delete.getText().toString());
		delete.performClick();
		confirm();
		assertEquals(-1, column(notice, "_id"));
		assertEquals(0, list.getCount());
		assertEquals(View.GONE, visibility(favorites, R.id.actionbar_edit));

		// the SMS list drops the star of the message unmarked in the other tab
		smsList = open("sms");
		assertEquals(Arrays.asList("code is [copy]111111", "code is [copy]222222"), rows(smsList, R.id.content));
		assertEquals(View.GONE, visibility(smsList.getChildAt(0), R.id.icon_favorite));
	}

	@Test
	public void rowsFollowChangesMadeOutsideTheirList() {
		Uri code = store("code is 111111", 1, now - 2000);
		Uri burning = store(1, "Your statement is ready", 2, now - 1000, now + 60000, 0);
		TimeLineListView list = open("sms");
		// the alert sets a burn time on a listed message
		ContentValues burn = new ContentValues();
		// Sets a burn time one hour ahead on the older code row, child 1, which then shows its
		// burn view.
		burn.put("burn_time", System.currentTimeMillis() + 3600000);
		app.getContentResolver().update(code, burn, null, null);
		DeviceShadows.settle();
		assertEquals(View.VISIBLE, visibility(list.getChildAt(1), R.id.sms_burn_view));
		// a message arriving after a burning one was deleted shows and stays
		View row = list.getChildAt(0);
		click(row, R.id.smsguard_item_content);
		click(row, R.id.smsguard_delete_button);
		confirm();
		// SQLite gives the deleted row's _id to the next insert
		Uri fresh = store("code is 333333", 1, System.currentTimeMillis());
		// Confirms that the new row reuses the deleted row's _id.
		assertEquals(ContentUris.parseId(burning), ContentUris.parseId(fresh));
		// The new row must not take over the deleted row's timer: 65 s, past that 60 s deadline,
		// leaves it in place.
		DeviceShadows.settle();
		assertEquals(Arrays.asList("code is [copy]333333", "code is [copy]111111"), rows(list, R.id.content));
		idleFor(65000);
		assertEquals(ContentUris.parseId(fresh), column(fresh, "_id"));
		assertEquals(2, list.getCount());
	}
}
