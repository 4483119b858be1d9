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

	int start;

	public final boolean hasStart() {
		return ((bitField0 & 0x00000001) == 0x00000001);
	}

	public final int getStart() {
		return start;
	}

	int end;

	public final boolean hasEnd() {
		return ((bitField0 & 0x00000002) == 0x00000002);
	}

	public final int getEnd() {
		return end;
	}

	int index;

	public final boolean hasIndex() {
		return ((bitField0 & 0x00000004) == 0x00000004);
	}

	public final int getIndex() {
		return index;
	}

	private void initFields() {
		start = 0;
		end = 0;
		index = 0;
	}

	private byte memoizedIsInitialized = -1;

	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}

		if (!hasStart()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasEnd()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasIndex()) {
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

	public static MatchRangeBuilder newBuilder(MatchRange prototype) {
		return MatchRangeBuilder.create().mergeFrom(prototype);
	}

}
