/*
 * Message with a required integer group id and a list of string values, read by MatchGroupBuilder.
 * Bit 1 of bitField0 records whether the group id was present; isInitialized fails without it and
 * caches the answer. The default instance holds id 0 and the shared empty lazy list.
 */
package com.zenralix.epayguard.smscontent.extract;

import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import protobuf.LiteMessage;

public final class MatchGroup extends LiteMessage {

	private MatchGroup() {
		super((byte) 0);
	}

	private MatchGroup(byte noInit) {
	}

	MatchGroup(char unused) {
		this();
	}

	private static final MatchGroup defaultInstance;
	static {
		defaultInstance = new MatchGroup((byte) 0);
		defaultInstance.initFields();
	}

	public static MatchGroup getDefaultInstance() {
		return defaultInstance;
	}

	int bitField0;

	int groupId;

	public final boolean hasGroupId() {
		return ((bitField0 & 0x00000001) == 0x00000001);
	}

	public final int getGroupId() {
		return groupId;
	}

	/**
	 * Filled by the builder with values as read; get decodes an entry to String.
	 */
	LazyStringList values;

	public final int getValuesCount() {
		return values.size();
	}

	public final String getValue(int index) {
		return values.get(index);
	}

	private void initFields() {
		groupId = 0;
		values = LazyStringArrayList.EMPTY;
	}

	private byte memoizedIsInitialized = -1;

	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}

		if (!hasGroupId()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	private int memoizedSerializedSize = -1;

	public static MatchGroupBuilder newBuilder() {
		return MatchGroupBuilder.create();
	}

}
