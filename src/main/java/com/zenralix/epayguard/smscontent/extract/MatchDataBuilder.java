/*
 * Accumulates MatchData fields while reading protobuf wire data and produces MatchData instances.
 * mergeFrom delegates to readFrom, which sets scalar fields and appends parsed sub-messages;
 * buildPartial then hands its lists to a new MatchData, and buildParsed adds the required-field
 * check. bitField0 here carries four bits: 1 and 2 mark source id and flags as set, while 4 and 8
 * mark the entries and templates lists as this builder's own mutable copies. The lists start as a
 * shared empty list and are copied into an ArrayList before the first add.
 */
package com.zenralix.epayguard.smscontent.extract;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import protobuf.LiteMessageBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MatchDataBuilder extends LiteMessageBuilder {

	MatchDataBuilder() {
	}

	private int bitField0;

	private int sourceId;

	private int flags;

	private List entries = Collections.emptyList();

	private List templates = Collections.emptyList();

	static MatchDataBuilder create() {
		return new MatchDataBuilder();
	}

	/**
	 * Throws InvalidProtocolBufferException, with an empty list of missing-field names, when a
	 * required field or nested message is missing.
	 */
	MatchData buildParsed() throws InvalidProtocolBufferException {
		MatchData result = buildPartial();
		if (!result.isInitialized()) {
			throw new UninitializedMessageException(Collections.<String>emptyList()).asInvalidProtocolBufferException();
		}
		return result;
	}

	// Reads tagged fields until the end of input or an unknown field that cannot be skipped
	private MatchDataBuilder readFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		for (;;) {
			// Each tag is field number times 8 plus wire type. So 8 and 16 are varint fields 1 and
			// 2, 26 and 34 are length-delimited fields 3 and 4, and a zero tag means end of input.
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
				sourceId = input.readInt32();
				break;
			}
			case 16: {
				bitField0 |= 0x00000002;
				flags = input.readInt32();
				break;
			}
			case 26: {
				PatternEntryBuilder subBuilder = PatternEntry
						.newBuilder();
				// The nested message is built with buildPartial, so it is kept even if incomplete;
				// MatchData.isInitialized checks it later.
				readMessage(input, subBuilder, extensionRegistry);
				PatternEntry entry = subBuilder.buildPartial();
				if (entry == null) {
					throw new NullPointerException();
				}
				// Copies a shared or frozen list before appending, so a MatchData built earlier
				// does not change.
				ensureEntriesMutable();
				entries.add(entry);
				break;
			}
			case 34: {
				MatchPatternBuilder subBuilder = MatchPattern.newBuilder();
				readMessage(input, subBuilder, extensionRegistry);
				MatchPattern pattern = subBuilder.buildPartial();
				if (pattern == null) {
					throw new NullPointerException();
				}
				ensureTemplatesMutable();
				templates.add(pattern);
				break;
			}
			}
		}
	}

	/**
	 * Builds a partial message from this builder and loads its fields into a fresh builder. The
	 * fresh builder adopts the lists directly with their ownership bits clear, so its first add
	 * copies them. Calling buildPartial here also freezes this builder's own lists.
	 */
	private MatchDataBuilder copy() {
		MatchDataBuilder builder = new MatchDataBuilder();
		MatchData other = buildPartial();
		if (other != MatchData.getDefaultInstance()) {
			if (other.hasSourceId()) {
				int value = other.getSourceId();
				builder.bitField0 |= 0x00000001;
				builder.sourceId = value;
			}
			if (other.hasFlags()) {
				int value = other.getFlags();
				builder.bitField0 |= 0x00000002;
				builder.flags = value;
			}
			if (!other.entries.isEmpty()) {
				if (builder.entries.isEmpty()) {
					builder.entries = other.entries;
					builder.bitField0 = (builder.bitField0 & ~0x00000004);
				} else {
					builder.ensureEntriesMutable();
					builder.entries.addAll(other.entries);
				}
			}
			if (!other.templates.isEmpty()) {
				if (builder.templates.isEmpty()) {
					builder.templates = other.templates;
					builder.bitField0 = (builder.bitField0 & ~0x00000008);
				} else {
					builder.ensureTemplatesMutable();
					builder.templates.addAll(other.templates);
				}
			}
		}
		return builder;
	}

	/**
	 * Only bits 1 and 2 go into the result's bitField0. An owned mutable list is wrapped as
	 * unmodifiable and its ownership bit cleared, so the message and this builder share one
	 * read-only list, and a later add in the builder copies it first.
	 */
	final MatchData buildPartial() {
		MatchData result = new MatchData('\0');

		int from_bitField0 = bitField0;
		int to_bitField0 = 0;

		if ((from_bitField0 & 0x00000001) == 0x00000001) {
			to_bitField0 |= 0x00000001;
		}
		result.sourceId = sourceId;
		if ((from_bitField0 & 0x00000002) == 0x00000002) {
			to_bitField0 |= 0x00000002;
		}
		result.flags = flags;
		if ((bitField0 & 0x00000004) == 0x00000004) {
			entries = Collections.unmodifiableList(entries);
			bitField0 = (bitField0 & ~0x00000004);
		}
		result.entries = entries;
		if ((bitField0 & 0x00000008) == 0x00000008) {
			templates = Collections.unmodifiableList(templates);
			bitField0 = (bitField0 & ~0x00000008);
		}
		result.templates = templates;
		result.bitField0 = to_bitField0;
		return result;
	}

	/**
	 * Example: after a build bitField0 lacks 0x4, so the next append copies the current list into
	 * a new ArrayList and sets 0x4; further appends reuse that copy.
	 */
	private void ensureEntriesMutable() {
		if ((bitField0 & 0x00000004) != 0x00000004) {
			entries = new ArrayList(entries);
			bitField0 |= 0x00000004;
		}
	}

	private void ensureTemplatesMutable() {
		if ((bitField0 & 0x00000008) != 0x00000008) {
			templates = new ArrayList(templates);
			bitField0 |= 0x00000008;
		}
	}

	@Override
	public final MatchDataBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return readFrom(input, extensionRegistry);
	}

	@Override
	public final MatchDataBuilder clone() {
		return copy();
	}
}
