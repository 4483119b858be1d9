package com.zenralix.epayguard.smscontent.extract;

import java.io.IOException;

public final class MatchGroupBuilder extends com.a.a.g {

	MatchGroupBuilder() {
	}

	private int bitField0;

	private int groupId;

	private com.a.a.k values = com.a.a.j.a;

	static MatchGroupBuilder create() {
		return new MatchGroupBuilder();
	}

	// Reads tagged fields until the end of input or an unknown field that cannot be skipped
	private MatchGroupBuilder readFrom(com.a.a.d input) throws IOException {
		for (;;) {
			int tag = input.a();
			switch (tag) {
			case 0:
				return this;
			default: {
				if (!input.b(tag)) {
					return this;
				}
				break;
			}
			case 8: {
				bitField0 |= 0x00000001;
				groupId = input.b();
				break;
			}
			case 18: {
				ensureValuesMutable();
				values.a(input.c());
				break;
			}
			}
		}
	}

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
			values = new com.a.a.j(values);
			bitField0 |= 0x00000002;
		}
	}

	@Override
	public final com.a.a.b a() {
		return copy();
	}

	@Override
	public final com.a.a.b a(com.a.a.d input, com.a.a.e extensionRegistry)
			throws IOException {
		return readFrom(input);
	}

	@Override
	public final com.a.a.g b() {
		return copy();
	}

	@Override
	public final com.a.a.m b(com.a.a.d input, com.a.a.e extensionRegistry)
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
		if ((bitField0 & 0x00000002) == 0x00000002) {
			values = new com.a.a.o(values);
			bitField0 = (bitField0 & ~0x00000002);
		}
		result.values = values;
		result.bitField0 = to_bitField0;
		return result;
	}

	@Override
	public final Object clone() {
		return copy();
	}
}
