/*
 * Adapter for the action bar spinner that shows each list element as text in a TextView, found by
 * id inside an inflated layout. Edits lock on mLock and go to mOriginalValues when that list
 * exists, otherwise to mObjects. The count and the items are always read from mObjects. Each edit
 * notifies observers while mNotifyOnChange is set.
 */
package com.zenralix.epayguard.ui.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zenralix.epayguard.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SpinnerTextAdapter extends BaseAdapter implements Filterable
{
  private int mResource;
  private int mDropDownResource;
  private int mTextViewResourceId;

  private LayoutInflater mInflater;

  /**
   * Starts null and is never assigned in this class; once it is set, the edit methods write to it
   * instead of to mObjects.
   */
  ArrayList mOriginalValues;

  /**
   * This is the caller's list itself and not a copy, so clear, addAll and setItem change it, and
   * the list must support those operations.
   */
  List mObjects;

  private ItemFilter mFilter;

  private Context mContext;

  /**
   * Stays true, since notifyDataSetChanged resets it to true each time.
   */
  private boolean mNotifyOnChange = true;
  final Object mLock = new Object();

  public SpinnerTextAdapter(Context context, List array)
  {
    mTextViewResourceId = 0;

    mContext = context;
    mInflater = (LayoutInflater)context
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Both layouts start out the same; setDropDownItemLayout later swaps only the drop-down
    // layout.
    mDropDownResource = R.layout.actionbar_spinner_view;
    mResource = R.layout.actionbar_spinner_view;

    mObjects = array;
    mTextViewResourceId = R.id.actionbar_spinner_text;

  }

  /**
   * Removes all elements from the list.
   */
  public final void clear()
  {
    synchronized (this.mLock)
    {
      if (this.mOriginalValues != null)
        this.mOriginalValues.clear();
      else {
        this.mObjects.clear();
      }
    }
    if (this.mNotifyOnChange)
      notifyDataSetChanged();
  }

  public final void setItem(Object item, int index)
  {
    synchronized (this.mLock)
    {
      // The index must lie within the target list; for example, with three items only 0 to 2 are
      // valid, and any other index makes set throw IndexOutOfBoundsException.
      if (this.mOriginalValues != null)
        this.mOriginalValues.set(index, item);
      else {
        this.mObjects.set(index, item);
      }
    }
    if (this.mNotifyOnChange)
      notifyDataSetChanged();
  }

  /**
   * Adds all of the elements of the specified collection to the end of the list.
   * 
   * @param collection
   *          the elements to add.
   */
  public final void addAll(Collection collection)
  {
    synchronized (this.mLock)
    {
      if (this.mOriginalValues != null)
        this.mOriginalValues.addAll(collection);
      else {
        this.mObjects.addAll(collection);
      }
    }
    if (this.mNotifyOnChange)
      notifyDataSetChanged();
  }

  /**
   * Uses the spinner item layout for the drop down views.
   * 
   * @see #getDropDownView(int, android.view.View, android.view.ViewGroup)
   */
  public final void setDropDownItemLayout()
  {
    this.mDropDownResource = R.layout.actionbar_spinner_item;
  }

  @Override
  public final int getCount()
  {
    return this.mObjects.size();
  }

  @Override
  public final View getDropDownView(int position, View convertView,
      ViewGroup parent)
  {
    return createViewFromResource(position, convertView, parent,
      this.mDropDownResource);
  }

  @Override
  public final Filter getFilter()
  {
    // Created on the first call and reused afterwards.
    if (this.mFilter == null) {
      this.mFilter = new ItemFilter(this, (byte) 0);
    }
    return this.mFilter;
  }

  @Override
  public final Object getItem(int position)
  {
    return this.mObjects.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // Ids are the positions themselves, so an id stays stable only while the list is unchanged.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    return createViewFromResource(position, convertView, parent, this.mResource);
  }

  private View createViewFromResource(int position, View convertView,
      ViewGroup parent, int resource)
  {
    TextView text;
    View view;
    // A recycled row is reused as it is; only its text is rebound below.
    if (convertView == null)
      view = this.mInflater.inflate(resource, parent, false);
    else {
      view = convertView;
    }

    try
    {
      // An id of 0 would mean the whole row is the TextView. The constructor sets a real id, so
      // the lookup branch is the one taken.
      if (this.mTextViewResourceId == 0)
        text = (TextView)view;
      else
      {
        text = (TextView)view.findViewById(this.mTextViewResourceId);
      }

    }
    catch (ClassCastException e)
    {
      // A row that is not a TextView shows up as an IllegalStateException that carries the cast
      // error.
      Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
      throw new IllegalStateException(
        "ArrayAdapter requires the resource ID to be a TextView", e);
    }

    Object item = getItem(position);
    // Text items are shown as they are; any other object is shown through its toString.
    if ((item instanceof CharSequence))
      text.setText((CharSequence)item);
    else {
      text.setText(item.toString());
    }

    return view;
  }

  @Override
  public final void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
    // Each notification switches automatic notifying back on for later edits.
    this.mNotifyOnChange = true;
  }
}
