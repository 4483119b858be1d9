package com.zenralix.epayguard.smscontent.extract;

import java.io.IOException;

public final class PatternEntryBuilder extends com.a.a.g {

	PatternEntryBuilder() {
	}

	private int bitField0;

	private int id;

	private Object name = "";

	private Object pattern = "";

	private com.a.a.k values = com.a.a.j.a;

	static PatternEntryBuilder create() {
		return new PatternEntryBuilder();
	}

	// Reads tagged fields until the end of input or an unknown field that cannot be skipped
	private PatternEntryBuilder readFrom(com.a.a.d input) throws IOException {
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
				id = input.b();
				break;
			}
			case 18: {
				bitField0 |= 0x00000002;
				name = input.c();
				break;
			}
			case 26: {
				bitField0 |= 0x00000004;
				pattern = input.c();
				break;
			}
			case 34: {
				ensureValuesMutable();
				values.a(input.c());
				break;
			}
			}
		}
	}

	private PatternEntryBuilder copy() {
		PatternEntryBuilder builder = new PatternEntryBuilder();
		PatternEntry other = buildPartial();
		if (other != PatternEntry.getDefaultInstance()) {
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
		if ((bitField0 & 0x00000008) != 0x00000008) {
			values = new com.a.a.j(values);
			bitField0 |= 0x00000008;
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

	public final PatternEntry buildPartial() {
		PatternEntry result = new PatternEntry('\0');
		result.id = id;
		result.name = name;
		result.pattern = pattern;
		if ((bitField0 & 0x00000008) == 0x00000008) {
			values = new com.a.a.o(values);
			bitField0 = (bitField0 & ~0x00000008);
		}
		result.values = values;
		result.bitField0 = bitField0 & 0x00000007;
		return result;
	}

	@Override
	public final Object clone() {
		return copy();
	}
}
