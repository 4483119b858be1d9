/*
 * Collects the Segment entries found in one text, together with two flag words built up by OR.
 * addEntry and setEntries sort the list after each change, so getEntries returns entries in their
 * natural order, which relies on the elements being Comparable.
 */
package com.zenralix.epayguard.smscontent.extract;

import com.zenralix.epayguard.smscontent.segment.Segment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MatchResult  {
    private int flags;
    private int extraFlags;

    private int kind;
    private List entries;

    MatchResult(int kind) {
        this.kind = kind;
        entries = new ArrayList();
    }

    public final int getExtraFlags() {
        return this.extraFlags;
    }

    final void addFlags(int value) {
        this.flags |= value;
    }

    final void addEntry(Segment entry) {
        this.entries.add(entry);
        Collections.sort(this.entries);
    }

    /**
     * The given list is kept, not copied, and is sorted in place, so the caller's list is
     * reordered.
     */
    final void setEntries(List entries) {
        this.entries = entries;
        Collections.sort(entries);
    }

    public final List getEntries() {
        return this.entries;
    }

    final void addExtraFlags(int value) {
        this.extraFlags |= value;
    }
}
