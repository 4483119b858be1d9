/*
 * Finds spans of a text that match a template's regular expressions and gathers them into a
 * MatchResult. For each group, then each extra group, every value is compiled through the
 * TemplateMatcher and every capture group of every match is tried. A capture is kept only if none
 * of its characters is already claimed, and the BitSet of claimed characters is shared across both
 * passes. Earlier groups and patterns therefore win over later ones for the same characters. Kept
 * captures become Segments tagged with their group id; if none are kept the result is null.
 */
package com.zenralix.epayguard.smscontent.extract;

import com.zenralix.epayguard.smscontent.segment.Segment;
import com.zenralix.epayguard.smscontent.segment.SegmentFactory;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternMatcher {
    public static MatchResult match(TemplateMatcher tmplMatcher, String text) {
        MatchPattern template = tmplMatcher.getSource();
        BitSet matched = new BitSet(text.length());
        List<Segment> entries = new ArrayList<Segment>();
        for (int i = 0; i < template.getGroupCount(); i++) {
            MatchGroup group = template.getGroup(i);
            for (int j = 0; j < group.getValuesCount(); j++) {
                Pattern pat = tmplMatcher.compilePattern(group.getValue(j));
                Matcher matcher = pat.matcher(text);
                // find resumes after each match, so a pattern with several matches yields captures
                // from all of them.
                while (matcher.find()) {
                    for (int k = 1; k <= matcher.groupCount(); k++) {
                        // Optional capture groups that took no part in the match return null and
                        // are skipped.
                        if (matcher.group(k) == null) {
                            continue;
                        }
                        // Keep only captures that do not overlap an earlier one
                        BitSet marker = new BitSet(text.length());
                        // Example: with characters 3 to 5 claimed, a capture from 4 to 8 leaves
                        // bit 4 set after the AND, giving cardinality 1, so it is dropped; a
                        // capture from 6 to 8 leaves 0 and is kept. An empty capture sets no bits,
                        // so it always passes and adds a zero-length Segment.
                        marker.set(matcher.start(k), matcher.end(k), true);
                        marker.and(matched);
                        if (marker.cardinality() == 0) {
                            entries.add(SegmentFactory.create(group.getGroupId(), text, matcher.start(k), matcher.end(k)));
                            matched.set(matcher.start(k), matcher.end(k), true);
                        }
                    }
                }
            }
        }
        // Extra groups run after all main groups, so they only get characters the main groups left
        // free.
        for (int i = 0; i < template.getExtraGroupCount(); i++) {
            MatchGroup group = template.getExtraGroup(i);
            for (int j = 0; j < group.getValuesCount(); j++) {
                Pattern pat = tmplMatcher.compilePattern(group.getValue(j));
                Matcher matcher = pat.matcher(text);
                while (matcher.find()) {
                    for (int k = 1; k <= matcher.groupCount(); k++) {
                        if (matcher.group(k) == null) {
                            continue;
                        }
                        BitSet marker = new BitSet(text.length());
                        marker.set(matcher.start(k), matcher.end(k), true);
                        marker.and(matched);
                        if (marker.cardinality() == 0) {
                            entries.add(SegmentFactory.create(group.getGroupId(), text, matcher.start(k), matcher.end(k)));
                            matched.set(matcher.start(k), matcher.end(k), true);
                        }
                    }
                }
            }
        }
        if (entries.size() == 0) {
            return null;
        }
        else {
            // Each Segment's category is ORed into flags and its level into extra flags; the kind
            // is fixed at -1 here.
            MatchResult result = new MatchResult(-1);
            for (int i = 0; i < entries.size(); i++) {
                Segment entry = entries.get(i);
                result.addFlags(entry.getCategory());
                result.addExtraFlags(entry.getLevel());
                result.addEntry(entry);
            }
            return result;
        }
    }
}
