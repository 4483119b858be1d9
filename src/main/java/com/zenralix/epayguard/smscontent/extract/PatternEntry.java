/*
 * Message holding an integer id, a name, a pattern string and a list of string values. Id, name
 * and pattern are required, with presence bits 1, 2 and 4 in bitField0, and isInitialized caches
 * whether all three are set. Name and pattern are each stored as either a String or a raw
 * ByteString and are decoded when read.
 */
package com.zenralix.epayguard.smscontent.extract;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import protobuf.LiteMessage;

import java.util.List;

public final class PatternEntry extends LiteMessage {

	private PatternEntry() {
		super((byte) 0);
	}

	private PatternEntry(byte noInit) {
	}

	PatternEntry(char unused) {
		this();
	}

	private static final PatternEntry defaultInstance;
	static {
		defaultInstance = new PatternEntry((byte) 0);
		defaultInstance.initFields();
	}

	public static PatternEntry getDefaultInstance() {
		return defaultInstance;
	}

	int bitField0;

	int id;

	public final boolean hasId() {
		return ((bitField0 & 0x00000001) == 0x00000001);
	}

	public final int getId() {
		return id;
	}

	Object name;

	public final boolean hasName() {
		return ((bitField0 & 0x00000002) == 0x00000002);
	}

	// Decodes the stored bytes lazily and caches the string when it is valid text
	public final String getName() {
		Object ref = name;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (Internal.isValidUtf8(bs)) {
				name = s;
			}
			return s;
		}
	}

	Object pattern;

	public final boolean hasPattern() {
		return ((bitField0 & 0x00000004) == 0x00000004);
	}

	/**
	 * Like getName, converts stored UTF-8 bytes to a String, and replaces the stored bytes with it
	 * only when they are valid UTF-8, so invalid bytes are decoded again on each call.
	 */
	public final String getPattern() {
		Object ref = pattern;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (Internal.isValidUtf8(bs)) {
				pattern = s;
			}
			return s;
		}
	}

	LazyStringList values;

	/**
	 * Returns the stored list object itself, not a copy.
	 */
	public final List getValuesList() {
		return values;
	}

	public final int getValuesCount() {
		return values.size();
	}

	public final String getValue(int index) {
		return values.get(index);
	}

	/**
	 * Default name and pattern are empty Strings, so the default instance never needs to decode
	 * bytes.
	 */
	private void initFields() {
		id = 0;
		name = "";
		pattern = "";
		values = LazyStringArrayList.EMPTY;
	}

	private byte memoizedIsInitialized = -1;

	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}

		if (!hasId()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasName()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasPattern()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	private int memoizedSerializedSize = -1;

	public static PatternEntryBuilder newBuilder() {
		return PatternEntryBuilder.create();
	}

}
