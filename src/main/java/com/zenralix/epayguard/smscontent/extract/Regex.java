package com.zenralix.epayguard.smscontent.extract;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import protobuf.LiteMessage;

/**
 * A rule part's regex and the segment type (SegmentFactory id) of what it matches; without a
 * pattern it covers the gap up to the next part.
 */
public final class Regex extends LiteMessage {

	private Regex() {
		super((byte) 0);
	}

	private Regex(byte noInit) {
	}

	Regex(char unused) {
		this();
	}

	private static final Regex defaultInstance;
	static {
		defaultInstance = new Regex((byte) 0);
		defaultInstance.initFields();
	}

	public static Regex getDefaultInstance() {
		return defaultInstance;
	}

	int bitField0;

	Object pattern;

	public final boolean hasPattern() {
		return ((bitField0 & 0x00000001) == 0x00000001);
	}

	// Decodes the stored bytes lazily and caches the string when it is valid text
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

	int type;

	public final int getType() {
		return type;
	}

	private void initFields() {
		pattern = "";
		type = 0;
	}

	public static RegexBuilder newBuilder() {
		return RegexBuilder.create();
	}

}
