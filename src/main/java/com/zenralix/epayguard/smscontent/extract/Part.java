/*
 * Immutable protobuf-lite message holding an optional range and an optional regex, filled by
 * PartBuilder through the package-private fields. Bits 0 and 1 of bitField0 record which of the
 * two was present on the wire; an absent one reads as its shared default instance, never as null.
 */
package com.zenralix.epayguard.smscontent.extract;

import protobuf.LiteMessage;

/** One part of a rule: either a range token that anchors the match, or a regex that makes a segment. */
public final class Part extends LiteMessage {

	private Part() {
		super((byte) 0);
	}

	private Part(byte noInit) {
	}

	Part(char unused) {
		this();
	}

	private static final Part defaultInstance;
	static {
		defaultInstance = new Part((byte) 0);
		defaultInstance.initFields();
	}

	public static Part getDefaultInstance() {
		return defaultInstance;
	}

	/**
	 * Copied whole from the builder: bit 0 marks the range and bit 1 marks the regex.
	 */
	int bitField0;

	MatchRange range;

	public final boolean hasRange() {
		return ((bitField0 & 0x00000001) == 0x00000001);
	}

	public final MatchRange getRange() {
		return range;
	}

	Regex regex;

	public final boolean hasRegex() {
		return ((bitField0 & 0x00000002) == 0x00000002);
	}

	public final Regex getRegex() {
		return regex;
	}

	private void initFields() {
		range = MatchRange.getDefaultInstance();
		regex = Regex.getDefaultInstance();
	}

	/**
	 * -1 means not yet computed, 0 means false and 1 means true.
	 */
	private byte memoizedIsInitialized = -1;

	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}

		// Only a present range is validated; the regex takes no part in this check.
		if (hasRange()) {
			if (!getRange().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		memoizedIsInitialized = 1;
		return true;
	}

	public static PartBuilder newBuilder() {
		return PartBuilder.create();
	}

}
