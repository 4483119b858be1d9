/*
 * Filters a SpinnerTextAdapter's items by typed text, ignoring case, and keeps an item when its
 * whole text or any space-separated word starts with that text. performFiltering runs off the UI
 * thread on a copy of the adapter's unfiltered list, taken under mLock. publishResults then
 * replaces mObjects with the result and notifies the adapter.
 */
package com.zenralix.epayguard.ui.widget;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

final class ItemFilter extends Filter {
    final SpinnerTextAdapter adapter;

    private ItemFilter(SpinnerTextAdapter spinnerTextAdapter) {
        this.adapter = spinnerTextAdapter;
    }

    ItemFilter(SpinnerTextAdapter spinnerTextAdapter, byte b) {
        this(spinnerTextAdapter);
    }

    protected final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // The first pass saves the current items as the unfiltered baseline. Every later pass
        // filters that baseline rather than mObjects, which publishResults overwrites with
        // narrowed results.
        if (this.adapter.mOriginalValues == null) {
            synchronized (this.adapter.mLock) {
                this.adapter.mOriginalValues = new ArrayList(this.adapter.mObjects);
            }
        }
        if (charSequence == null || charSequence.length() == 0) {
            ArrayList arrayList;
            synchronized (this.adapter.mLock) {
                arrayList = new ArrayList(this.adapter.mOriginalValues);
            }
            filterResults.values = arrayList;
            filterResults.count = arrayList.size();
        } else {
            // Lowercases with the default locale. Example: "car" fails on "bank card" as a whole,
            // but the word "card" starts with it, so the item is kept.
            String prefix = charSequence.toString().toLowerCase();
            ArrayList values;
            synchronized (this.adapter.mLock) {
                // The snapshot is copied under the lock so the loop can run without holding it.
                values = new ArrayList(this.adapter.mOriginalValues);
            }
            int size = values.size();
            List matches = new ArrayList();
            for (int i = 0; i < size; i++) {
                Object obj = values.get(i);
                String text = obj.toString().toLowerCase();
                if (text.startsWith(prefix)) {
                    matches.add(obj);
                } else {
                    // Also match when any single word starts with the prefix
                    String[] words = text.split(" ");
                    for (String word : words) {
                        if (word.startsWith(prefix)) {
                            matches.add(obj);
                            // Stopping at the first matching word adds an item only once, even if
                            // several of its words match.
                            break;
                        }
                    }
                }
            }
            filterResults.values = matches;
            filterResults.count = matches.size();
        }
        return filterResults;
    }

    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        this.adapter.mObjects = (List) filterResults.values;
        // A count of zero invalidates the adapter instead of reporting a data change.
        if (filterResults.count > 0) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyDataSetInvalidated();
        }
    }
}
