/*
 * Parses one merchant entry from wire data: field 1 is the id, fields 2 and 3 are the name and
 * sender pattern kept as raw bytes, and each field 4 adds one package name to values. Bits 0 to 2
 * of bitField0 mark id, name and pattern as present, and bit 3 marks values as this builder's own
 * mutable list; buildPartial freezes that list and passes on only bits 0 to 2.
 */
package com.zenralix.epayguard.smscontent.extract;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.UnmodifiableLazyStringList;
import protobuf.LiteMessageBuilder;

import java.io.IOException;

public final class PatternEntryBuilder extends LiteMessageBuilder {

	PatternEntryBuilder() {
	}

	private int bitField0;

	private int id;

	private Object name = "";

	private Object pattern = "";

	private LazyStringList values = LazyStringArrayList.EMPTY;

	static PatternEntryBuilder create() {
		return new PatternEntryBuilder();
	}

	// Reads tagged fields until the end of input or an unknown field that cannot be skipped
	private PatternEntryBuilder readFrom(CodedInputStream input) throws IOException {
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
			case 8: {
				bitField0 |= 0x00000001;
				// Tag 8 is field 1 with varint wire type 0; readInt32 decodes that varint.
				id = input.readInt32();
				break;
			}
			case 18: {
				bitField0 |= 0x00000002;
				// Stored as the raw ByteString instead of being decoded here; the field's Object
				// type lets it hold either a ByteString or a String.
				name = input.readBytes();
				break;
			}
			case 26: {
				bitField0 |= 0x00000004;
				pattern = input.readBytes();
				break;
			}
			case 34: {
				ensureValuesMutable();
				// Each occurrence appends one value, so duplicates are kept in wire order.
				values.add(input.readBytes());
				break;
			}
			}
		}
	}

	private PatternEntryBuilder copy() {
		PatternEntryBuilder builder = new PatternEntryBuilder();
		PatternEntry other = buildPartial();
		if (other != PatternEntry.getDefaultInstance()) {
			// These are only presence bits, since buildPartial never passes bit 3 on, so
			// ensureValuesMutable below still copies the list.
			builder.bitField0 = other.bitField0;
			builder.id = other.id;
			builder.name = other.name;
			builder.pattern = other.pattern;
			if (!other.values.isEmpty()) {
				builder.ensureValuesMutable();
				builder.values.addAll(other.values);
			}
		}
		return builder;
	}

	private void ensureValuesMutable() {
		// Copy-on-write on bit 3: the shared EMPTY list or a frozen list is copied before its
		// first add.
		if ((bitField0 & 0x00000008) != 0x00000008) {
			values = new LazyStringArrayList(values);
			bitField0 |= 0x00000008;
		}
	}

	@Override
	public final PatternEntryBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		// The registry is not used, because this message reads no nested messages.
		return readFrom(input);
	}

	public final PatternEntry buildPartial() {
		PatternEntry result = new PatternEntry('\0');
		result.id = id;
		result.name = name;
		result.pattern = pattern;
		if ((bitField0 & 0x00000008) == 0x00000008) {
			// Wrapping makes the built entry's list read-only, and clearing bit 3 makes the next
			// add copy it first.
			values = new UnmodifiableLazyStringList(values);
			bitField0 = (bitField0 & ~0x00000008);
		}
		result.values = values;
		result.bitField0 = bitField0 & 0x00000007;
		return result;
	}

	@Override
	public final PatternEntryBuilder clone() {
		return copy();
	}
}
