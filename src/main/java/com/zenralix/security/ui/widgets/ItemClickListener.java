package com.zenralix.security.ui.widgets;

import android.widget.AdapterView;

/**
 * Row click listener of a PinnedHeaderListView.
 */
public interface ItemClickListener extends AdapterView.OnItemClickListener {
}
