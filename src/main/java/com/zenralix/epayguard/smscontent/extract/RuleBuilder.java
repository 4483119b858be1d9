/*
 * Collects a Rule's parts and kind, either from a protobuf wire stream or by copying another
 * builder, and hands them to a new Rule in buildPartial. The parts list is shared with each built
 * Rule. The builder takes its own ArrayList again only when it next adds a part. Bit 0 of
 * bitField0 records whether the current list is the builder's own mutable copy.
 */
package com.zenralix.epayguard.smscontent.extract;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import protobuf.LiteMessageBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RuleBuilder extends LiteMessageBuilder {

	RuleBuilder() {
	}

	/**
	 * Bit 0 set means parts is this builder's private ArrayList and may be added to; clear means
	 * it may be shared or immutable.
	 */
	private int bitField0;

	private List parts = Collections.emptyList();

	private int kind;

	static RuleBuilder create() {
		return new RuleBuilder();
	}

	// Reads tagged fields until the end of input or an unknown field that cannot be skipped
	private RuleBuilder readFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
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
			// Tag 10 is field 1 with the length-delimited wire type: one nested Part message,
			// appended in stream order.
			case 10: {
				PartBuilder subBuilder = Part.newBuilder();
				readMessage(input, subBuilder, extensionRegistry);
				ensurePartsMutable();
				parts.add(subBuilder.buildPartial());
				break;
			}
			// Tag 16 is field 2 as a varint; if it appears twice, the later value overwrites the
			// earlier one.
			case 16: {
				kind = input.readInt32();
				break;
			}
			}
		}
	}

	private RuleBuilder copy() {
		RuleBuilder builder = new RuleBuilder();
		// buildPartial freezes this builder's list first, so the copy's addAll reads a list that
		// neither builder will change afterwards.
		Rule other = buildPartial();
		if (other != Rule.getDefaultInstance()) {
			if (!other.parts.isEmpty()) {
				builder.ensurePartsMutable();
				builder.parts.addAll(other.parts);
			}
			builder.kind = other.getKind();
		}
		return builder;
	}

	public final Rule buildPartial() {
		Rule result = new Rule('\0');
		// Freezing the list and clearing bit 0 lets the Rule share it safely; a later
		// ensurePartsMutable copies it instead of changing this Rule's parts.
		if ((bitField0 & 0x00000001) == 0x00000001) {
			parts = Collections.unmodifiableList(parts);
			bitField0 = (bitField0 & ~0x00000001);
		}
		result.parts = parts;
		result.kind = kind;
		return result;
	}

	private void ensurePartsMutable() {
		if ((bitField0 & 0x00000001) != 0x00000001) {
			parts = new ArrayList(parts);
			bitField0 |= 0x00000001;
		}
	}

	@Override
	public final RuleBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return readFrom(input, extensionRegistry);
	}

	@Override
	public final RuleBuilder clone() {
		return copy();
	}
}
