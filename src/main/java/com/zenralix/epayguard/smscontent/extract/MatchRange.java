/*
 * Message of three required integers, first char, length and hash, each with a presence bit in
 * bitField0 (1, 2 and 4). isInitialized needs all three bits and caches the result. newBuilder
 * with a prototype starts a MatchRangeBuilder and merges the prototype's set fields into it.
 */
package com.zenralix.epayguard.smscontent.extract;

import protobuf.LiteMessage;

public final class MatchRange extends LiteMessage {

	private MatchRange() {
		super((byte) 0);
	}

	private MatchRange(byte noInit) {
	}

	MatchRange(char unused) {
		this();
	}

	private static final MatchRange defaultInstance;
	static {
		defaultInstance = new MatchRange((byte) 0);
		defaultInstance.initFields();
	}

	public static MatchRange getDefaultInstance() {
		return defaultInstance;
	}

	int bitField0;

	int firstChar;

	public final boolean hasFirstChar() {
		return ((bitField0 & 0x00000001) == 0x00000001);
	}

	public final int getFirstChar() {
		return firstChar;
	}

	int length;

	public final boolean hasLength() {
		return ((bitField0 & 0x00000002) == 0x00000002);
	}

	public final int getLength() {
		return length;
	}

	int hash;

	public final boolean hasHash() {
		return ((bitField0 & 0x00000004) == 0x00000004);
	}

	public final int getHash() {
		return hash;
	}

	private void initFields() {
		firstChar = 0;
		length = 0;
		hash = 0;
	}

	private byte memoizedIsInitialized = -1;

	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}

		if (!hasFirstChar()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasLength()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasHash()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	private int memoizedSerializedSize = -1;

	public static MatchRangeBuilder newBuilder() {
		return MatchRangeBuilder.create();
	}

	/**
	 * Fields the prototype lacks keep the builder's zero defaults and stay unmarked; passing the
	 * default instance merges nothing.
	 */
	public static MatchRangeBuilder newBuilder(MatchRange prototype) {
		return MatchRangeBuilder.create().mergeFrom(prototype);
	}

}
