/*
 * Lists SMS-guard messages of one category in a timeline list, with a spinner to switch category
 * and a bottom bar for selecting and deleting in edit mode. Queries go through SmsQueryHandler.
 * The list query uses the category as its token, and the count queries use 65536 plus the content
 * type, so the handler can send results to updateCategoryTitle or to the adapter. Package
 * listeners read and change mAdapter, mEditMode, mTabBar, mBottomView, mHandler and mCategory
 * directly. A content observer on the SMS Uri is registered in onCreate and removed in onDestroy.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.service.smsguard.provider.SmsGuardConstants;
import com.zenralix.epayguard.service.smsguard.provider.SmsUris;
import com.zenralix.epayguard.ui.ActionBarActivity;
import com.zenralix.epayguard.ui.widget.ActionBarHelper;
import com.zenralix.epayguard.ui.widget.AlertDialogBuilder;
import com.zenralix.epayguard.ui.widget.BottomView;
import com.zenralix.epayguard.ui.widget.TextCallback;
import com.zenralix.epayguard.ui.widget.TimeLineListView;
import com.zenralix.security.ui.widgets.OnSpinnerItemSelectedListener;

import java.util.ArrayList;

public class SmsGuardSmsActivity extends ActionBarActivity implements TextCallback, OnSpinnerItemSelectedListener {
    private TimeLineListView mListView;
    /**
     * Current category bitmask. It is also the list query's token, so only results for this
     * category reach the adapter.
     */
    int mCategory = -1;
    SmsGuardFavoriteAdapter mAdapter;

    ActionBarHelper mTabBar;
    /**
     * Spinner titles in CATEGORY_TITLES order, kept in step with the spinner so that index i
     * matches CATEGORY_TYPES[i].
     */
    ArrayList mCategoryTitles = new ArrayList<>();
    Button mEditButton;
    BottomView mBottomView;
    boolean mEditMode = false;
    private SmsQueryHandler mQueryHandler;
    private ContentObserver mContentObserver = new SmsChangeObserver(this);

    // Refreshes the spinner title of the category matching the given content type.
    final void updateCategoryTitle(int contentType, int count) {
        // Every index whose type matches is updated, with the count appended in parentheses, for
        // example "(3)".
        for (int index = 0; index < SmsGuardConstants.CATEGORY_TYPES.length; index++) {
            if (contentType == SmsGuardConstants.CATEGORY_TYPES[index]) {
                final String title = getString(SmsGuardConstants.CATEGORY_TITLES[index]) + String.format("(%1$d)", count);
                mTabBar.updateSpinnerTitleItem(title, index);
                mCategoryTitles.set(index, title);
            }
        }
    }

    final void updateSelectionState(int selected) {
        // The select-all box is checked only when the adapter has rows and all of them are
        // selected: 5 of 5 checks it, while 3 of 5 or an empty list clears it. The null check
        // covers the call from onCreate, which runs before the adapter exists.
        mBottomView.setButton2Text(getString(R.string.smsguard_list_delete, selected));
        if (mAdapter != null) {
            if (mAdapter.getCount() > 0) {
                mBottomView.setCheckboxChecked(selected >= mAdapter.getCount());
            } else {
                mBottomView.setCheckboxChecked(false);
            }
        } else {
            mBottomView.setCheckboxChecked(false);
        }
    }

    final void queryMessages() {
        // Matches rows whose content_type has every bit of mCategory set, so with mCategory 0
        // every row matches. Results are sorted newest first.
        final String contentTypeSelection = "( content_type & " + mCategory + " == " + mCategory + " )";
        mQueryHandler.startQuery(mCategory, null, SmsUris.smsUri, SmsGuardMessage.COLUMNS,
                contentTypeSelection, null, "date DESC");
    }

    // Count queries use the content type offset by 65536 as their token.
    final void queryCounts() {
        // Starts one count query per category; each returns count(_id) in its first column and has
        // no sort order.
        for (int contentType : SmsGuardConstants.CATEGORY_TYPES) {
            final String selection = "( content_type & " + contentType + " == " + contentType + " )";
            mQueryHandler.startQuery(contentType + 65536, null, SmsUris.smsUri,
                    new String[]{"count(_id)"}, selection, null, null);
        }
    }

    final void updateEditMode() {
        // The label and bottom bar follow mEditMode, so callers flip the flag first. The optional
        // handler gets 1 when entering edit mode and 0 when leaving.
        if (mEditMode) {
            mEditButton.setText(R.string.cancel);
        } else {
            mEditButton.setText(R.string.edit);
        }
        mAdapter.setSelectionMode(mEditMode);
        setBottomVisible(mEditMode);
        if (mHandler != null) {
            mHandler.obtainMessage(mEditMode ? 1 : 0).sendToTarget();
        }
    }

    final void showDeleteDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.smsguard_remind_dialog_title);
        builder.setMessage(R.string.smsguard_delete_dialog_content);
        builder.setPositiveButton(R.string.ok, new DeleteConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new DialogDismissListener(this));
        builder.create().show();
    }

    @Override
    public final void onSpinnerItemSelected(int position) {
        // position indexes CATEGORY_TYPES, which lines up with the titles built from
        // CATEGORY_TITLES in onCreate.
        mCategory = SmsGuardConstants.CATEGORY_TYPES[position];
        queryMessages();
    }

    @Override
    public final void bindText(int position, TextView textView) {
        // Only Cursor items are handled: column 5 is read as a long and formatted as a date. Any
        // other item leaves the text unchanged.
        if (mAdapter != null) {
            Object o = mAdapter.getItem(position);
            if (o != null) {
                if (o instanceof Cursor) {
                    Cursor cursor = (Cursor) o;
                    textView.setText(SmsGuardFormatter.formatDate(this, cursor.getLong(5)));
                }
            }
        }
    }


    /**
     * Optional and null until setHandler is called. It receives 0 or 1 on edit-mode changes, and 0
     * when a list query returns no rows.
     */
    Handler mHandler;

    public final void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smsguard_list_layout);
        // The starting category comes from the intent's "category" extra, or 0 when the extra is
        // absent.
        mCategory = getIntent().getIntExtra("category", 0);

        mTabBar = getTitleBar();
        mTabBar.showSpinner();
        mTabBar.setOnSpinnerItemSelectedListener(this);
        mEditButton = mTabBar.getEditButton();
        mEditButton.setText(R.string.edit);
        mEditButton.setOnClickListener(new ToggleClickListener(this));

        for (int id : SmsGuardConstants.CATEGORY_TITLES) {
            // Every title starts with a count of 0 until the count query results arrive.
            mCategoryTitles.add(getString(id) + String.format("(%1$d)", 0));
        }
        mTabBar.setSpinnerTitleItems(mCategoryTitles);
        mBottomView = getBottomView();
        mBottomView.showButton1(false);
        mBottomView.setOnCheckboxClickListener(new SelectAllClickListener(this));
        mBottomView.setButton2OnClickListener(new DeleteClickListener(this));
        updateSelectionState(0);
        mListView = (TimeLineListView) findViewById(R.id.smsguard_category_listview);
        mListView.setOnTimePanelPositionChangedListener(this);
        View emptyView = findViewById(android.R.id.empty);
        mListView.setEmptyView(emptyView);
        mAdapter = new SmsGuardFavoriteAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setSelectionListener(new SelectionChangeListener(this));
        mQueryHandler = new SmsQueryHandler(this, getContentResolver());
        // Both queries start only after the adapter and the query handler exist, because their
        // results go to both.
        queryMessages();
        queryCounts();
        // Changes anywhere under smsUri trigger the observer, and it is unregistered in
        // onDestroy.
        getContentResolver().registerContentObserver(SmsUris.smsUri, true, mContentObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(mContentObserver);
        // Detaches the last list cursor from the adapter.
        mAdapter.changeCursor(null);
    }
}
