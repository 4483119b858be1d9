/*
 * Message holding a source id, a flags value and two repeated lists, PatternEntry entries and
 * MatchPattern templates, read from a protobuf byte stream. parseFrom feeds the stream through a
 * MatchDataBuilder, whose buildParsed rejects the result unless isInitialized holds. Presence of
 * the two scalar fields is tracked in bitField0, with bit 1 for source id and bit 2 for flags. The
 * builder fills the package-private fields directly.
 */
package com.zenralix.epayguard.smscontent.extract;

import protobuf.LiteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class MatchData extends LiteMessage {

	private MatchData() {
		super((byte) 0);
	}

	private MatchData(byte noInit) {
	}

	/**
	 * Constructor used by MatchDataBuilder.buildPartial; the char parameter only selects this
	 * overload.
	 */
	MatchData(char unused) {
		this();
	}

	/**
	 * Shared empty instance with zero scalars and empty lists; the builder compares against it by
	 * identity.
	 */
	private static final MatchData defaultInstance;
	static {
		defaultInstance = new MatchData((byte) 0);
		defaultInstance.initFields();
	}

	public static MatchData getDefaultInstance() {
		return defaultInstance;
	}

	public static MatchData parseFrom(InputStream input)
			throws IOException {
		return ((MatchDataBuilder) MatchDataBuilder.create().mergeFrom(input))
				.buildParsed();
	}

	int bitField0;

	int sourceId;

	public final boolean hasSourceId() {
		return ((bitField0 & 0x00000001) == 0x00000001);
	}

	public final int getSourceId() {
		return sourceId;
	}

	int flags;

	public final boolean hasFlags() {
		return ((bitField0 & 0x00000002) == 0x00000002);
	}

	public final int getFlags() {
		return flags;
	}

	List entries;

	public final int getEntryCount() {
		return entries.size();
	}

	public final PatternEntry getEntry(int index) {
		return (PatternEntry) entries.get(index);
	}

	List templates;

	public final int getTemplateCount() {
		return templates.size();
	}

	public final MatchPattern getTemplate(int index) {
		return (MatchPattern) templates.get(index);
	}

	private void initFields() {
		sourceId = 0;
		flags = 0;
		entries = Collections.emptyList();
		templates = Collections.emptyList();
	}

	private byte memoizedIsInitialized = -1;

	/**
	 * Requires source id and flags, and requires every entry and template to be initialized
	 * itself. The outcome is cached in memoizedIsInitialized, where -1 means not yet computed, so
	 * later changes to the fields are not checked again.
	 */
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}

		if (!hasSourceId()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasFlags()) {
			memoizedIsInitialized = 0;
			return false;
		}
		for (int i = 0; i < getEntryCount(); i++) {
			if (!getEntry(i).isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		for (int i = 0; i < getTemplateCount(); i++) {
			if (!getTemplate(i).isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		memoizedIsInitialized = 1;
		return true;
	}

	private int memoizedSerializedSize = -1;

}
