/*
 * Parses a Part from wire data: field 1 (tag 10) is a nested MatchRange and field 2 (tag 18) is a
 * nested Regex, and reading each one sets its bit in bitField0. buildPartial copies the fields and
 * bits into a new Part without checking required nested fields.
 */
package com.zenralix.epayguard.smscontent.extract;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import protobuf.LiteMessageBuilder;

import java.io.IOException;

public final class PartBuilder extends LiteMessageBuilder {

	PartBuilder() {
	}

	private int bitField0;

	private MatchRange range = MatchRange.getDefaultInstance();

	private Regex regex = Regex.getDefaultInstance();

	static PartBuilder create() {
		return new PartBuilder();
	}

	// Reads tagged fields until the end of input or an unknown field that cannot be skipped
	private PartBuilder readFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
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
				MatchRangeBuilder subBuilder = MatchRange.newBuilder();
				readMessage(input, subBuilder, extensionRegistry);
				bitField0 |= 0x00000001;
				// If the field appears twice, the second value replaces the first; the two are not
				// merged.
				range = subBuilder.buildPartial();
				break;
			}
			case 18: {
				RegexBuilder subBuilder = Regex.newBuilder();
				readMessage(input, subBuilder, extensionRegistry);
				bitField0 |= 0x00000002;
				regex = subBuilder.buildPartial();
				break;
			}
			}
		}
	}

	/**
	 * Snapshots through buildPartial and copies only the present fields, so absent ones stay at
	 * their defaults with their bits clear.
	 */
	private PartBuilder copy() {
		PartBuilder builder = new PartBuilder();
		Part other = buildPartial();
		if (other != Part.getDefaultInstance()) {
			if (other.hasRange()) {
				builder.bitField0 |= 0x00000001;
				builder.range = other.getRange();
			}
			if (other.hasRegex()) {
				builder.bitField0 |= 0x00000002;
				builder.regex = other.getRegex();
			}
		}
		return builder;
	}

	@Override
	public final PartBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return readFrom(input, extensionRegistry);
	}

	public final Part buildPartial() {
		Part result = new Part('\0');
		result.range = range;
		result.regex = regex;
		// The whole bit mask is copied, so hasRange and hasRegex on the result reflect exactly
		// what was read.
		result.bitField0 = bitField0;
		return result;
	}

	@Override
	public final PartBuilder clone() {
		return copy();
	}
}
