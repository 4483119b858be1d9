/*
 * Lists favourite SMS messages for one content category, chosen from a title-bar spinner whose
 * entries also show each category's favourite count. Queries run through FavoriteQueryHandler.
 * List queries use the category as their token, and count queries use the content type plus
 * 0x10000. A content observer on the SMS uri stays registered from onCreate to onDestroy. Edit
 * mode switches the adapter into selection, reveals the bottom bar for unfavouriting or deleting
 * the selected items, and notifies an optional Handler.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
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

public class SmsGuardFavoriteActivity extends ActionBarActivity
    implements TextCallback, OnSpinnerItemSelectedListener
{

    /**
     * category starts at -1, but onCreate replaces it with the intent extra before any query runs.
     */
    public SmsGuardFavoriteActivity()
    {
        adapter = null;
        queryHandler = null;
        handler = null;
        editMode = false;
        category = -1;
        categoryTitles = new ArrayList();
        favoriteObserver = new FavoriteObserver(this);
    }

    // Writes the favorite count of a content type into its spinner title
    static void updateCategoryCount(SmsGuardFavoriteActivity activity, int contentType, int count)
    {
        // Assumes CATEGORY_TYPES and CATEGORY_TITLES are parallel arrays. A count of 3 for
        // CATEGORY_TYPES[i] sets title i to its label followed by "(3)".
        for(int index = 0; index < SmsGuardConstants.CATEGORY_TYPES.length; index++)
        {
            if(contentType == SmsGuardConstants.CATEGORY_TYPES[index])
            {
                String title = activity.getString(SmsGuardConstants.CATEGORY_TITLES[index]) + String.format("(%1$d)", Integer.valueOf(count));
                activity.categoryPanel.updateSpinnerTitleItem(title, index);
                activity.categoryTitles.set(index, title);
            }
        }
    }

    /**
     * Rewrites both bottom button labels with the selected count. The select-all box is ticked
     * only when a non-empty list is fully selected: 5 of 5 ticks it, 4 of 5 does not, and an empty
     * list or a missing adapter never does.
     */
    final void updateBottomButtons(int selectedCount)
    {
        boolean allChecked = false;
        bottomView.setButton1Text(getString(R.string.smsguard_list_cancel_favorite, new Object[] {
            Integer.valueOf(selectedCount)
        }));
        bottomView.setButton2Text(getString(R.string.smsguard_list_delete, new Object[] {
            Integer.valueOf(selectedCount)
        }));
        if(adapter != null && adapter.getCount() > 0)
        {
            if(selectedCount >= adapter.getCount())
                allChecked = true;
        }
        bottomView.setCheckboxChecked(allChecked);
    }

    final void queryFavorites()
    {
        // Matches favourites whose content_type contains every bit of category, sorted newest
        // first; for category 4 the filter is content_type & 4 == 4. In SQLite, & binds tighter
        // than ==, so category 0 lets every row with a non-null content_type through.
        String selection = (new StringBuilder()).append("favorite =1 AND ( content_type & ").append(category).append(" == ").append(category).append(" )").toString();
        queryHandler.startQuery(category, null, SmsUris.smsUri, SmsGuardMessage.COLUMNS, selection, null, "date DESC");
    }

    final void countFavoritesPerCategory()
    {
        // Issues one count query per entry of CATEGORY_TYPES. Each query has its own token, so the
        // handler can tell which type a count belongs to.
        int contentTypes[] = SmsGuardConstants.CATEGORY_TYPES;
        int length = contentTypes.length;
        for(int index = 0; index < length; index++)
        {
            int contentType = contentTypes[index];
            // Uses the same bit test as queryFavorites, but with the type fixed for each loop pass
            // instead of the current category.
            String selection = (new StringBuilder()).append("favorite =1 AND ( content_type & ").append(contentType).append(" == ").append(contentType).append(" )").toString();
            // The 0x10000 offset keeps count queries apart from list queries
            queryHandler.startQuery(contentType + 0x10000, null, SmsUris.smsUri, new String[] {
                "count(_id)"
            }, selection, null, null);
        }

    }

    /**
     * Reads editMode rather than flipping it. It applies the current value to the button text, the
     * adapter's selection mode and the bottom bar. If a handler was set, it then sends message
     * what 1 for edit mode or 0 for normal mode.
     */
    static void updateEditMode(SmsGuardFavoriteActivity activity)
    {
        if(activity.editMode)
            activity.editButton.setText(R.string.cancel);
        else
            activity.editButton.setText(R.string.edit);
        activity.adapter.setSelectionMode(activity.editMode);
        activity.setBottomVisible(activity.editMode);
        if(activity.handler != null)
            activity.handler.obtainMessage(activity.editMode ? 1 : 0).sendToTarget();
    }

    /**
     * The OK button goes to UnfavoriteConfirmListener and the cancel button to
     * CancelDialogListener. showDeleteConfirm below builds the same dialog with the delete
     * listeners.
     */
    static void showUnfavoriteConfirm(SmsGuardFavoriteActivity activity)
    {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(R.string.smsguard_remind_dialog_title);
        builder.setMessage(R.string.smsguard_cancel_favorite_dialog_content);
        builder.setPositiveButton(R.string.ok, new UnfavoriteConfirmListener(activity));
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener(activity));
        builder.create().show();
    }

    static void showDeleteConfirm(SmsGuardFavoriteActivity activity)
    {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(R.string.smsguard_remind_dialog_title);
        builder.setMessage(R.string.smsguard_delete_dialog_content);
        builder.setPositiveButton(R.string.ok, new FavoriteDeleteConfirmListener(activity));
        builder.setNegativeButton(R.string.cancel, new FavoriteDialogDismissListener(activity));
        builder.create().show();
    }

    @Override
    public final void onSpinnerItemSelected(int selectedCategory)
    {
        // The spinner reports a position. It is mapped through CATEGORY_TYPES to the content-type
        // bitmask that queryFavorites filters on.
        category = SmsGuardConstants.CATEGORY_TYPES[selectedCategory];
        queryFavorites();
    }

    @Override
    public final void bindText(int position, TextView textview)
    {
        Object item;
        // Only Cursor items are formatted. Column 5 of the SmsGuardMessage.COLUMNS projection is
        // read as the message date in milliseconds.
        if(adapter != null && (item = adapter.getItem(position)) != null && (item instanceof Cursor))
        {
            Cursor cursor = (Cursor)item;
            long date = cursor.getLong(5);
            textview.setText(SmsGuardFormatter.formatDate(this, date));
        }
    }

    /**
     * The Handler set here receives the edit-mode messages from updateEditMode. Until it is set,
     * those messages are not sent.
     */
    public final void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.smsguard_list_layout);
        // Without the category extra, the activity starts at 0.
        category = getIntent().getIntExtra("category", 0);
        categoryPanel = getTitleBar();
        categoryPanel.showSpinner();
        categoryPanel.setOnSpinnerItemSelectedListener(this);
        editButton = categoryPanel.getEditButton();
        editButton.setText(R.string.edit);
        editButton.setOnClickListener(new EditModeToggleListener(this));
        // Every title starts with a count of 0, so the spinner has one entry per category before
        // any count query answers. updateCategoryCount later replaces entries by index.
        for(int index = 0; index < SmsGuardConstants.CATEGORY_TITLES.length; index++)
        {
            int titleRes = SmsGuardConstants.CATEGORY_TITLES[index];
            categoryTitles.add(getString(titleRes) + String.format("(%1$d)", 0));
        }

        categoryPanel.setSpinnerTitleItems(categoryTitles);
        bottomView = getBottomView();
        bottomView.setOnCheckboxClickListener(new SelectAllCheckListener(this));
        bottomView.setButton1OnClickListener(new UnfavoriteSelectedListener(this));
        bottomView.setButton2OnClickListener(new DeleteSelectedListener(this));
        // The adapter is still null here, so the labels show zero and select-all stays unticked.
        updateBottomButtons(0);
        timeLineListView = (TimeLineListView)findViewById(R.id.smsguard_category_listview);
        timeLineListView.setOnTimePanelPositionChangedListener(this);
        timeLineListView.setEmptyView(findViewById(android.R.id.empty));
        adapter = new SmsGuardFavoriteAdapter(this);
        adapter.setSelectionListener(new FavoriteSelectionListener(this));
        timeLineListView.setAdapter(adapter);
        // The adapter and the query handler must both exist before the two queries below start, so
        // this order has to stay.
        queryHandler = new FavoriteQueryHandler(this, getContentResolver());
        queryFavorites();
        countFavoritesPerCategory();
        // Registered with descendants enabled, so any change under the SMS uri reaches
        // favoriteObserver until onDestroy unregisters it.
        getContentResolver().registerContentObserver(SmsUris.smsUri, true, favoriteObserver);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate. changeCursor(null) then detaches the adapter's
        // cursor.
        getContentResolver().unregisterContentObserver(favoriteObserver);
        adapter.changeCursor(null);
    }

    private TimeLineListView timeLineListView;
    SmsGuardFavoriteAdapter adapter;
    private FavoriteQueryHandler queryHandler;
    Handler handler;
    /**
     * True while list items are selectable. updateEditMode reads it to set the button text, the
     * adapter and the bottom bar.
     */
    boolean editMode;
    /**
     * The content-type bitmask that serves as both the list filter and the list query token.
     */
    int category;
    /**
     * Spinner titles in CATEGORY_TITLES order, kept in step with the spinner by
     * updateCategoryCount.
     */
    ArrayList categoryTitles;
    ActionBarHelper categoryPanel;
    Button editButton;
    BottomView bottomView;
    private ContentObserver favoriteObserver;

}
