/*
 * Collects the three MatchRange integers from wire data or from another MatchRange, and builds new
 * MatchRange values from them. Setting a field also sets its bit in bitField0, which buildPartial
 * copies into the result, so the result's has methods report exactly the fields that were read or
 * merged.
 */
package com.zenralix.epayguard.smscontent.extract;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import protobuf.LiteMessageBuilder;

import java.io.IOException;

public final class MatchRangeBuilder extends LiteMessageBuilder {

	MatchRangeBuilder() {
	}

	private int bitField0;

	private int firstChar;

	private int length;

	private int hash;

	static MatchRangeBuilder create() {
		return new MatchRangeBuilder();
	}

	// Reads tagged fields until the end of input or an unknown field that cannot be skipped
	private MatchRangeBuilder readFrom(CodedInputStream input) throws IOException {
		for (;;) {
			// Tags 8, 16 and 24 are fields 1 to 3 as varints; a repeated tag overwrites the
			// earlier value.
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
			case 8: {
				bitField0 |= 0x00000001;
				firstChar = input.readInt32();
				break;
			}
			case 16: {
				bitField0 |= 0x00000002;
				length = input.readInt32();
				break;
			}
			case 24: {
				bitField0 |= 0x00000004;
				hash = input.readInt32();
				break;
			}
			}
		}
	}

	/**
	 * Copies by building a snapshot and merging it into a fresh builder, so only fields marked as
	 * set carry over.
	 */
	private MatchRangeBuilder copy() {
		return new MatchRangeBuilder().mergeFrom(buildPartial());
	}

	/**
	 * Merging is skipped when other is the shared default, checked by identity. Otherwise each
	 * present field overwrites this builder's value and sets its bit, and absent fields leave it
	 * unchanged.
	 */
	public final MatchRangeBuilder mergeFrom(MatchRange other) {
		if (other != MatchRange.getDefaultInstance()) {
			if (other.hasFirstChar()) {
				int value = other.getFirstChar();
				bitField0 |= 0x00000001;
				firstChar = value;
			}
			if (other.hasLength()) {
				int value = other.getLength();
				bitField0 |= 0x00000002;
				length = value;
			}
			if (other.hasHash()) {
				int value = other.getHash();
				bitField0 |= 0x00000004;
				hash = value;
			}
		}
		return this;
	}

	@Override
	public final MatchRangeBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return readFrom(input);
	}

	public final MatchRange buildPartial() {
		MatchRange result = new MatchRange('\0');

		int from_bitField0 = bitField0;
		int to_bitField0 = 0;

		if ((from_bitField0 & 0x00000001) == 0x00000001) {
			to_bitField0 |= 0x00000001;
		}
		result.firstChar = firstChar;
		if ((from_bitField0 & 0x00000002) == 0x00000002) {
			to_bitField0 |= 0x00000002;
		}
		result.length = length;
		if ((from_bitField0 & 0x00000004) == 0x00000004) {
			to_bitField0 |= 0x00000004;
		}
		result.hash = hash;
		result.bitField0 = to_bitField0;
		return result;
	}

	@Override
	public final MatchRangeBuilder clone() {
		return copy();
	}
}
