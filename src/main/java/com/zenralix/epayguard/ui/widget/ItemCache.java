/*
 * LruCache capped at 20 entries; each entry counts as one unit since sizeOf isn't overridden, and
 * removals trigger no extra work.
 */
package com.zenralix.epayguard.ui.widget;

import android.support.v4.util.LruCache;

public final class ItemCache extends LruCache {
    public ItemCache() {
        super(20);
    }

    protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
    }
}
