/*
 * Reads MatchGroup wire data into a group id and a list of values, then builds MatchGroup
 * instances that share its value list. Bit 1 of bitField0 marks the id as set, and bit 2 marks the
 * value list as this builder's own mutable copy. The list begins as the shared empty
 * LazyStringArrayList.
 */
package com.zenralix.epayguard.smscontent.extract;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.UnmodifiableLazyStringList;
import protobuf.LiteMessageBuilder;

import java.io.IOException;

public final class MatchGroupBuilder extends LiteMessageBuilder {

	MatchGroupBuilder() {
	}

	private int bitField0;

	private int groupId;

	private LazyStringList values = LazyStringArrayList.EMPTY;

	static MatchGroupBuilder create() {
		return new MatchGroupBuilder();
	}

	// Reads tagged fields until the end of input or an unknown field that cannot be skipped
	private MatchGroupBuilder readFrom(CodedInputStream input) throws IOException {
		for (;;) {
			// Tag 8 is field 1 as a varint and tag 18 is field 2 as length-delimited bytes. Each
			// tag 18 appends one value, so repeated values accumulate in read order.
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
				groupId = input.readInt32();
				break;
			}
			case 18: {
				ensureValuesMutable();
				values.add(input.readBytes());
				break;
			}
			}
		}
	}

	/**
	 * Freezes this builder's list through buildPartial, then gives the new builder that same
	 * read-only list with its ownership bit clear, so either builder copies it before adding.
	 */
	private MatchGroupBuilder copy() {
		MatchGroupBuilder builder = new MatchGroupBuilder();
		MatchGroup other = buildPartial();
		if (other != MatchGroup.getDefaultInstance()) {
			if (other.hasGroupId()) {
				int value = other.getGroupId();
				builder.bitField0 |= 0x00000001;
				builder.groupId = value;
			}
			if (!other.values.isEmpty()) {
				if (builder.values.isEmpty()) {
					builder.values = other.values;
					builder.bitField0 = (builder.bitField0 & ~0x00000002);
				} else {
					builder.ensureValuesMutable();
					builder.values.addAll(other.values);
				}
			}
		}
		return builder;
	}

	private void ensureValuesMutable() {
		if ((bitField0 & 0x00000002) != 0x00000002) {
			values = new LazyStringArrayList(values);
			bitField0 |= 0x00000002;
		}
	}

	@Override
	public final MatchGroupBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return readFrom(input);
	}

	public final MatchGroup buildPartial() {
		MatchGroup result = new MatchGroup('\0');

		int from_bitField0 = bitField0;
		int to_bitField0 = 0;

		if ((from_bitField0 & 0x00000001) == 0x00000001) {
			to_bitField0 |= 0x00000001;
		}
		result.groupId = groupId;
		// Wrapping in UnmodifiableLazyStringList and clearing bit 2 lets the built group share the
		// list; the builder's next add copies it through ensureValuesMutable.
		if ((bitField0 & 0x00000002) == 0x00000002) {
			values = new UnmodifiableLazyStringList(values);
			bitField0 = (bitField0 & ~0x00000002);
		}
		result.values = values;
		result.bitField0 = to_bitField0;
		return result;
	}

	@Override
	public final MatchGroupBuilder clone() {
		return copy();
	}
}
