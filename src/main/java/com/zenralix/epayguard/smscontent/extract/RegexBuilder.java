/*
 * Parses a Regex from wire data: field 1 (tag 10) is the pattern kept as raw bytes, and field 2
 * (tag 16, varint) is the segment type. Only the pattern has a presence bit, so a missing type
 * reads as 0. buildPartial hands both fields and the bit to a new Regex.
 */
package com.zenralix.epayguard.smscontent.extract;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import protobuf.LiteMessageBuilder;

import java.io.IOException;

public final class RegexBuilder extends LiteMessageBuilder {

	RegexBuilder() {
	}

	private int bitField0;

	private Object pattern = "";

	private int type;

	static RegexBuilder create() {
		return new RegexBuilder();
	}

	// Reads tagged fields until the end of input or an unknown field that cannot be skipped
	private RegexBuilder readFrom(CodedInputStream input) throws IOException {
		for (;;) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			default: {
				if (!input.skipField(tag)) {
					return this;
				}
				break;
			}
			case 10: {
				bitField0 |= 0x00000001;
				pattern = input.readBytes();
				break;
			}
			case 16: {
				// No presence bit is set here, so an absent type is indistinguishable from an
				// explicit 0.
				type = input.readInt32();
				break;
			}
			}
		}
	}

	/**
	 * Snapshots through buildPartial; the pattern is copied only when present, while the type is
	 * always carried over.
	 */
	private RegexBuilder copy() {
		RegexBuilder builder = new RegexBuilder();
		Regex other = buildPartial();
		if (other != Regex.getDefaultInstance()) {
			if (other.hasPattern()) {
				builder.bitField0 |= 0x00000001;
				// Copies the raw field, which may still be bytes or may already be a String
				// decoded by Regex.getPattern.
				builder.pattern = other.pattern;
			}
			builder.type = other.getType();
		}
		return builder;
	}

	@Override
	public final RegexBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return readFrom(input);
	}

	public final Regex buildPartial() {
		Regex result = new Regex('\0');
		result.pattern = pattern;
		result.type = type;
		result.bitField0 = bitField0;
		return result;
	}

	@Override
	public final RegexBuilder clone() {
		return copy();
	}
}
