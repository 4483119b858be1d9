/*
 * Immutable protobuf-lite message for one merchant template: three repeated message lists that
 * MatchPatternBuilder fills directly through the package-private fields and the char constructor.
 * The shared default instance has all three lists empty. isInitialized walks every nested rule and
 * group once and caches the answer.
 */
package com.zenralix.epayguard.smscontent.extract;

import protobuf.LiteMessage;

import java.util.Collections;
import java.util.List;

/**
 * The template of one merchant: rules tried in order by TemplateMatcher, and the groups and extra
 * groups of capture patterns that PatternMatcher falls back to.
 */
public final class MatchPattern extends LiteMessage {

	private MatchPattern() {
		super((byte) 0);
	}

	/**
	 * Skips initFields; it is used only for the default instance, whose static block calls
	 * initFields right afterwards.
	 */
	private MatchPattern(byte noInit) {
	}

	/**
	 * Entry point for MatchPatternBuilder.buildPartial, which assigns all three lists after
	 * construction.
	 */
	MatchPattern(char unused) {
		this();
	}

	private static final MatchPattern defaultInstance;
	static {
		defaultInstance = new MatchPattern((byte) 0);
		defaultInstance.initFields();
	}

	public static MatchPattern getDefaultInstance() {
		return defaultInstance;
	}

	/**
	 * Holds Rule objects; the raw List type means getRule casts on every read, and a wrong element
	 * type would fail there.
	 */
	List rules;

	public final int getRuleCount() {
		return rules.size();
	}

	public final Rule getRule(int index) {
		return (Rule) rules.get(index);
	}

	List groups;

	public final int getGroupCount() {
		return groups.size();
	}

	public final MatchGroup getGroup(int index) {
		return (MatchGroup) groups.get(index);
	}

	List extraGroups;

	public final int getExtraGroupCount() {
		return extraGroups.size();
	}

	public final MatchGroup getExtraGroup(int index) {
		return (MatchGroup) extraGroups.get(index);
	}

	private void initFields() {
		rules = Collections.emptyList();
		groups = Collections.emptyList();
		extraGroups = Collections.emptyList();
	}

	/**
	 * -1 means not yet computed, 0 means false and 1 means true; caching is sound only because the
	 * lists are never changed after building.
	 */
	private byte memoizedIsInitialized = -1;

	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}

		// A single uninitialized nested message fails the whole template; for example, valid rules
		// but one group missing a required field returns false and caches 0.
		for (int i = 0; i < getRuleCount(); i++) {
			if (!getRule(i).isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		for (int i = 0; i < getGroupCount(); i++) {
			if (!getGroup(i).isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		for (int i = 0; i < getExtraGroupCount(); i++) {
			if (!getExtraGroup(i).isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		memoizedIsInitialized = 1;
		return true;
	}

	public static MatchPatternBuilder newBuilder() {
		return MatchPatternBuilder.create();
	}

}
