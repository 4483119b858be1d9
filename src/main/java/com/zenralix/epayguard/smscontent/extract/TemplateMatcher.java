package com.zenralix.epayguard.smscontent.extract;

import com.zenralix.epayguard.smscontent.segment.Segment;
import com.zenralix.epayguard.smscontent.segment.SegmentFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Matches an SMS against the template's rules in order; the first rule whose parts all line up
 * returns, otherwise PatternMatcher.match is the fallback.
 */
public final class TemplateMatcher {
	private MatchPattern source;
	private HashMap patternCache;

	public TemplateMatcher(MatchPattern template)
	{
		this.source = template;
		patternCache = new HashMap();
	}

	public final MatchResult match(String message)
	{
		for (int i = 0; i < source.getRuleCount(); i++) {
			Rule rule = source.getRule(i);
			List entries = new ArrayList();
			boolean broken = false;
			// Set when the previous part was a pattern-less regex: its segment has no known end
			// until the next part is located, and it then spans the gap up to that part.
			boolean queue = false;
			int segStart = 0;

			for (int j = 0; j < rule.getPartCount(); j++) {
				Part segment = rule.getPart(j);
				if (segment.hasRange() == true) {
					MatchRange range = segment.getRange();
					int pos = findToken(message, segStart, range);
					if (pos < 0) {
						broken = true;
						break;
					}
					// The pending open segment absorbs everything between segStart and the token.
					if (queue == true) {
						Part prefix = rule.getPart(j - 1);
						Regex prefixRegex = prefix.getRegex();
						entries.add(SegmentFactory.create(prefixRegex.getType(), message, segStart, pos));
						queue = false;
					} else if (pos != segStart) {
						broken = true;
						break;
					}
					// A range token adds no segment of its own; matching resumes right after its
					// getLength() chars.
					segStart = pos + range.getLength();
				} else {
					if (segment.hasRegex() != true)
						throw sneakyThrow(new Exception("Unrecognized part"));
					Regex regex = segment.getRegex();
					if (regex.hasPattern()) {
						Pattern pattern = compilePattern(regex.getPattern());
						Matcher matcher = pattern.matcher(message);
						// find(int) resets the matcher and searches from segStart, so the match
						// may begin later; that gap is only accepted when a pending segment can
						// cover it.
						if (matcher.find(segStart) == false) {
							broken = true;
							break;
						}
						if (queue == true) {
							Part prefix = rule.getPart(j - 1);
							Regex prefixRegex = prefix.getRegex();
							entries.add(SegmentFactory.create(prefixRegex.getType(), message, segStart, matcher.start()));
							entries.add(SegmentFactory.create(regex.getType(), message, matcher.start(), matcher.end()));
							segStart = matcher.end();
							queue = false;
						} else {
							if (matcher.start() != segStart) {
								broken = true;
								break;
							}
							entries.add(SegmentFactory.create(regex.getType(), message, matcher.start(), matcher.end()));
							segStart = matcher.end();
						}
					} else {
						// A pattern-less last part takes the rest of the message; anywhere else it
						// waits for the next part to fix its end.
						if (j + 1 == rule.getPartCount()) {
							entries.add(SegmentFactory.create(regex.getType(), message, segStart, message.length()));
							segStart = message.length();
						} else
							queue = true;
					}
				}
			}
			if (broken)
				continue;

			MatchResult result = new MatchResult(rule.getKind());
			result.setEntries(entries);

			// Every segment adds its category and level to the result, including level-only
			// segments such as PlainSegment.
			Iterator ui = entries.iterator();
			while (ui.hasNext()) {
				Segment next = (Segment) ui.next();
				result.addFlags(next.getCategory());
				result.addExtraFlags(next.getLevel());
			}
			return result;
		}

		return PatternMatcher.match(this, message);
	}

	final MatchPattern getSource()
	{
		return source;
	}

	/**
	 * Compiled patterns are cached by their source string for the life of this matcher; the
	 * HashMap is unsynchronized.
	 */
	final Pattern compilePattern(String pattern)
	{
		Pattern value = (Pattern) patternCache.get(pattern);
		if (value == null) {
			value = Pattern.compile(pattern);
			patternCache.put(pattern, value);
		}
		return value;
	}

	/**
	 * Finds the first index at or after {@code from} where the range's token starts:
	 * its leading char must match and the 31-based hash of the next {@code getLength()} chars
	 * must equal {@code getHash()}. Returns -1 if there is none.
	 */
	private static int findToken(String message, int from, MatchRange range)
	{
		while (true) {
			int index = from;
			boolean ok = false;

			// Candidates stop where fewer than getLength() chars remain, so the hash loop never reads
			// past the message; length 10 with getLength() 4 gives a last start index of 6.
			for (; index < message.length() - range.getLength() + 1; index++) {
				if (message.charAt(index) == range.getFirstChar()) {
					ok = true;
					break;
				}
			}

			if (ok == false)
				return -1;

			try {
				int endPos = index + range.getLength();
				int hash = 0;
				for (int k = index; k < endPos; k++) {
					// Same arithmetic as String.hashCode, wrapping on int overflow; "ab" gives 97
					// * 31 + 98 = 3105.
					hash *= 31;
					hash += message.charAt(k);
				}

				if (hash != range.getHash()) {
					// A hash mismatch resumes the scan one char past this candidate.
					from = index + 1;
					continue;
				}
			} catch (Exception e) {
				return -1;
			}
			return index;
		}
	}

	/** Rethrows a checked exception without declaring it. */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
