/*
 * Binds favorite message rows into list items and tracks which rows are selected in selection
 * mode. Each bound row becomes an SmsGuardMessage kept in an id-keyed cache, which is dropped and
 * rebuilt when the row's stored state no longer matches. Selections map list position to row _id;
 * the unfavorite and delete actions build an "_id in (...)" clause from them, change the provider,
 * clear the selection and report a count of 0 to the listener. The adapter is also each item's
 * listener, so it can keep only one item expanded.
 */
package com.zenralix.epayguard.ui.smsguard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenralix.epayguard.service.smsguard.provider.SmsUris;
import com.zenralix.epayguard.ui.widget.ItemCache;
import com.zenralix.epayguard.ui.widget.TimeLineAdapter;
import com.zenralix.epayguard.ui.widget.TimeLineListItem;

public final class SmsGuardFavoriteAdapter extends TimeLineAdapter implements SmsGuardItemListener {
  /**
   * Maps cursor position to row _id as a Long; bindView reads it back by position to restore check
   * boxes.
   */
  private SparseArray selectedItems = new SparseArray();
  private boolean selectionMode = false;
  private SelectionCountListener selectionListener;
  /**
   * Caches built SmsGuardMessage objects by row _id, so rebinding a row skips parsing and the
   * reply query.
   */
  private final ItemCache itemCache = new ItemCache();
  private SmsGuardListItem expandedItem;
  private Context context;

  public SmsGuardFavoriteAdapter(Context context) {
    super(context);
    this.context = context;
  }

  public int getSelectedCount() {
    return this.selectedItems.size();
  }

  // Only one item stays expanded at a time
  @Override public void onItemExpanded(SmsGuardListItem view, boolean expanded) {
    if (!expanded) {
      this.expandedItem = null;
    } else {
      if (null != expandedItem && expandedItem != view) {
        expandedItem.showExpandView(false);
      }
      this.expandedItem = view;
    }
  }

  public void setSelectionListener(SelectionCountListener listener) {
    this.selectionListener = listener;
  }

  public void setSelectionMode(boolean selectionMode) {
    // Any change of mode drops the old selection and rebinds every row so items are bound with the
    // new mode.
    if (this.selectionMode != selectionMode) {
      selectedItems.clear();
      this.selectionMode = selectionMode;
      notifyDataSetChanged();
    }
  }

  @Override public void onCheckedChanged(boolean checked, int position, long id) {
    // Outside selection mode, check changes are ignored and the listener is not called.
    if (selectionMode) {
      if (checked) {
        selectedItems.put(position, id);
      } else {
        selectedItems.remove(position);
      }
      if (selectionListener != null) {
        selectionListener.onSelectionCountChanged(selectedItems.size());
      }
    }
  }

  public void unfavoriteSelected() {
    if (selectedItems.size() > 0) {
      StringBuilder selection = new StringBuilder();
      selection.append(BaseColumns._ID).append(" in (");
      for (int i = 0; i < selectedItems.size(); ++i) {
        // Uses the stored ids, not positions: positions 0 and 2 holding ids 14 and 20 give "_id in
        // (14,20)".
        selection.append(selectedItems.valueAt(i)).append(',');
      }
      selection.deleteCharAt(selection.length() - 1);
      selection.append(")");
      ContentValues values = new ContentValues(1);
      values.put("favorite", 0);
      // Sets favorite to 0 instead of deleting the rows.
      context.getContentResolver().update(SmsUris.smsUri, values, selection.toString(), null);
      selectedItems.clear();
      if (selectionListener != null) {
        selectionListener.onSelectionCountChanged(0);
      }
    }
  }

  public void selectAll(boolean checked) {
    if (checked) {
      Cursor cursor = getCursor();
      if (cursor != null) {
        // Selects every row by walking the cursor, which moves its position.
        for (int i = 0; i < cursor.getCount(); ++i) {
          cursor.moveToPosition(i);
          // Column 0 holds _id, so a cursor of 3 rows yields keys 0 to 2 with their ids.
          selectedItems.put(i, cursor.getLong(0));
        }
      }
    } else {
      selectedItems.clear();
    }
    if (selectionListener != null) {
      selectionListener.onSelectionCountChanged(selectedItems.size());
    }
    notifyDataSetChanged();
  }

  @Override public void bindView(View view, Context context, Cursor cursor) {
    if (view instanceof SmsGuardListItem) {
      final SmsGuardListItem item = (SmsGuardListItem) view;
      long id = cursor.getLong(0);
      SmsGuardMessage message = (SmsGuardMessage) itemCache.get(id);
      // A cached message with an unsent reply is rebuilt so its reply state is read again from the
      // provider; so is one whose row changed elsewhere (favorite, burn_time or a first reply set by
      // the other list or the alert) or was deleted, its _id then going to the next row inserted.
      if (message != null && (message.hasUnsentReply || message.date != cursor.getLong(5)
          || message.favorite != (cursor.getInt(7) == 1) || message.burnTime != cursor.getLong(3)
          || message.hasReplies != (cursor.getInt(6) == 1))) {
        itemCache.remove(id);
        message = null;
      }
      // A message is built only when the cursor sits on a real row; otherwise item.bind receives
      // null.
      if (null == message && null != cursor && !cursor.isClosed() && !cursor.isBeforeFirst()
          && !cursor.isAfterLast()) {
        message = new SmsGuardMessage(this.context, cursor);
        itemCache.put(message.id, message);
      }
      item.bind(message, cursor.getPosition(), selectionMode);
      if (selectionMode) {
        // Reads the selection by position; a missing key or a non-positive id shows the row
        // unchecked.
        Long itemId = (Long) selectedItems.get(cursor.getPosition());
        item.setItemChecked(itemId != null && itemId > 0);
      }
    }
  }

  public void deleteSelected() {
    if (selectedItems.size() > 0) {
      StringBuilder selection = new StringBuilder();
      selection.append(BaseColumns._ID).append(" in (");
      for (int i = 0; i < selectedItems.size(); ++i) {
        selection.append(selectedItems.valueAt(i)).append(',');
      }
      selection.deleteCharAt(selection.length() - 1);
      selection.append(")");
      // Deletes the rows themselves, unlike unfavoriteSelected, which only clears their favorite
      // flag.
      context.getContentResolver().delete(SmsUris.smsUri, selection.toString(), null);
      selectedItems.clear();
      if (selectionListener != null) {
        selectionListener.onSelectionCountChanged(0);
      }
    }
  }

  @Override public TimeLineListItem newItemView() {
    // Each item reports expand and check changes back to this adapter.
    SmsGuardListItem listItem = new SmsGuardListItem(context);
    listItem.setOnItemChangeListener(this);
    return listItem;
  }

  @Override public View newView(Context context, Cursor cursor, ViewGroup parent) {
    return newItemView();
  }
}
