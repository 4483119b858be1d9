/*
 * Parses a MatchPattern from protobuf wire data: each repeated rule, group or extra group is read
 * as a nested message and appended in wire order. Bits 0, 1 and 2 of bitField0 record that rules,
 * groups or extraGroups is this builder's own ArrayList. buildPartial freezes such a list into an
 * unmodifiable view, clears its bit and shares the list with the result, so a later append copies
 * it first instead of changing a built message.
 */
package com.zenralix.epayguard.smscontent.extract;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import protobuf.LiteMessageBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MatchPatternBuilder extends LiteMessageBuilder {

	MatchPatternBuilder() {
	}

	private int bitField0;

	private List rules = Collections.emptyList();

	private List groups = Collections.emptyList();

	private List extraGroups = Collections.emptyList();

	static MatchPatternBuilder create() {
		return new MatchPatternBuilder();
	}

	// Reads tagged fields until the end of input or an unknown field that cannot be skipped
	private MatchPatternBuilder readFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		for (;;) {
			// readTag returns 0 at end of input; a tag is the field number times 8 plus the wire
			// type, so 10, 18 and 26 are fields 1, 2 and 3 with length-delimited wire type 2.
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			default: {
				// Unknown fields are skipped; skipField returns false on an end-group tag, which
				// ends this message.
				if (!input.skipField(tag)) {
					return this;
				}
				break;
			}
			case 10: {
				RuleBuilder subBuilder = Rule.newBuilder();
				readMessage(input, subBuilder, extensionRegistry);
				// rules may still be the immutable empty list or a list frozen by an earlier
				// buildPartial, so it is copied before the add.
				ensureRulesMutable();
				rules.add(subBuilder.buildPartial());
				break;
			}
			case 18: {
				MatchGroupBuilder subBuilder = MatchGroup.newBuilder();
				readMessage(input, subBuilder, extensionRegistry);
				ensureGroupsMutable();
				groups.add(subBuilder.buildPartial());
				break;
			}
			case 26: {
				MatchGroupBuilder subBuilder = MatchGroup.newBuilder();
				readMessage(input, subBuilder, extensionRegistry);
				ensureExtraGroupsMutable();
				extraGroups.add(subBuilder.buildPartial());
				break;
			}
			}
		}
	}

	/**
	 * Snapshots through buildPartial and copies the lists into a fresh builder, so the clone and
	 * this builder never share a mutable list; as a side effect, this builder's own lists become
	 * frozen.
	 */
	private MatchPatternBuilder copy() {
		MatchPatternBuilder builder = new MatchPatternBuilder();
		MatchPattern other = buildPartial();
		if (other != MatchPattern.getDefaultInstance()) {
			if (!other.rules.isEmpty()) {
				builder.ensureRulesMutable();
				builder.rules.addAll(other.rules);
			}
			if (!other.groups.isEmpty()) {
				builder.ensureGroupsMutable();
				builder.groups.addAll(other.groups);
			}
			if (!other.extraGroups.isEmpty()) {
				builder.ensureExtraGroupsMutable();
				builder.extraGroups.addAll(other.extraGroups);
			}
		}
		return builder;
	}

	public final MatchPattern buildPartial() {
		MatchPattern result = new MatchPattern('\0');
		// Bit 0 set means rules is this builder's own ArrayList, so it is wrapped once and the bit
		// is cleared; for example, bitField0 = 0b101 wraps rules and extraGroups and leaves
		// bitField0 at 0.
		if ((bitField0 & 0x00000001) == 0x00000001) {
			rules = Collections.unmodifiableList(rules);
			bitField0 = (bitField0 & ~0x00000001);
		}
		// The built message and the builder now share the same unmodifiable list;
		// ensureRulesMutable copies it before any later add.
		result.rules = rules;
		if ((bitField0 & 0x00000002) == 0x00000002) {
			groups = Collections.unmodifiableList(groups);
			bitField0 = (bitField0 & ~0x00000002);
		}
		result.groups = groups;
		if ((bitField0 & 0x00000004) == 0x00000004) {
			extraGroups = Collections.unmodifiableList(extraGroups);
			bitField0 = (bitField0 & ~0x00000004);
		}
		result.extraGroups = extraGroups;
		return result;
	}

	/**
	 * Copy-on-write: the current list is copied into a new ArrayList only while bit 0 is clear,
	 * then the bit is set so that later adds go straight in.
	 */
	private void ensureRulesMutable() {
		if ((bitField0 & 0x00000001) != 0x00000001) {
			rules = new ArrayList(rules);
			bitField0 |= 0x00000001;
		}
	}

	private void ensureGroupsMutable() {
		if ((bitField0 & 0x00000002) != 0x00000002) {
			groups = new ArrayList(groups);
			bitField0 |= 0x00000002;
		}
	}

	private void ensureExtraGroupsMutable() {
		if ((bitField0 & 0x00000004) != 0x00000004) {
			extraGroups = new ArrayList(extraGroups);
			bitField0 |= 0x00000004;
		}
	}

	@Override
	public final MatchPatternBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		// Parses into this builder and returns it; repeated fields already present are kept and
		// appended to.
		return readFrom(input, extensionRegistry);
	}

	@Override
	public final MatchPatternBuilder clone() {
		// Implemented with copy() rather than Object.clone, so the lists are duplicated while
		// their elements are shared.
		return copy();
	}
}
