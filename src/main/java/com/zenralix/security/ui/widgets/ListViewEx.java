/*
 * Wraps a ListView built in code and, in expand mode, records the expand state of one row as a
 * (position, expanded) pair. toggleExpand walks the attached ListItemEx children to collapse the
 * previously expanded row and expand the requested one, rebuilding the pair as it goes, and
 * isItemExpanded answers from that pair. All expand methods do nothing until setExpandMode(true)
 * is called.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewEx extends AbsListViewContainer
{
    private boolean mExpandMode = false;
    /**
     * Adapter position paired with whether that row is expanded; null means no row is recorded.
     */
    private Pair expandState;
    
    public ListViewEx(Context context)
    {
        super(context);
    }

    public ListViewEx(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ListViewEx(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void clearExpandState()
    {
        if (this.mExpandMode&&this.expandState != null)
        {
            // State is cleared only when a ListView exists; notifyDataSetChanged then makes a
            // BaseAdapter rebind its rows so they can read the cleared state.
            if (getListView() != null)
            {
                this.expandState = null;

                ListAdapter adapter = getListView().getAdapter();
                if ((adapter != null) && ((adapter instanceof BaseAdapter)))
                    ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }
    }

    protected ListView inflateInnerView(LayoutInflater layoutFactory)
    {
        // The inflater is not used; the list is created directly from the inherited context.
        ListView listView = new ListView(mContext);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setVerticalFadingEdgeEnabled(false);
        return listView;
    }

    public boolean isItemExpanded(int position)
    {
        if (this.mExpandMode&&this.expandState != null)
            if (((Integer) this.expandState.first).intValue() == position)
                return ((Boolean) this.expandState.second).booleanValue();
        return false;
    }

    public void setAdapter(ListAdapter adapter)
    {
        getListView().setAdapter(adapter);
    }

    public void setExpandMode(boolean flag)
    {
        this.mExpandMode=flag;
    }

    public void toggleExpand(int position)
    {
        if (this.mExpandMode&&getListView() != null)
        {
            int expPosition = -1;
            // Only a pair marked expanded counts; a recorded collapsed row leaves expPosition at
            // -1.
            if (this.expandState != null && (Boolean) this.expandState.second)
                expPosition = (Integer) this.expandState.first;

            this.expandState = null;
            // Only attached children are visited, so rows scrolled out of view are not touched,
            // and the rebuilt state names at most one row.
            for (int i = 0; i < getListView().getChildCount(); i++)
            {
                View child = getListView().getChildAt(i);
                if (child instanceof ListItemEx)
                {
                    int childPosition = getListView().getPositionForView(child);
                    // The old row is checked first, so toggling the row that is already expanded
                    // collapses it; e.g. with row 3 open, toggleExpand(3) leaves (3, false).
                    if (childPosition == expPosition)
                    {
                        ((ListItemEx) child).showExpandView(false);
                        // Keeps a record set earlier in this loop; e.g. with row 3 open,
                        // toggleExpand(1) meets row 1 first and stores (1, true), which survives
                        // when row 3 is then collapsed.
                        if (expandState == null)
                        {
                            expandState = new Pair(childPosition, Boolean.valueOf(false));
                        }                      
                    }
                    else if (childPosition == position)
                    {
                        ((ListItemEx) child).showExpandView(true);
                        expandState = new Pair(childPosition, Boolean.valueOf(true));
                    }
                }
            }
        }
    }
}
