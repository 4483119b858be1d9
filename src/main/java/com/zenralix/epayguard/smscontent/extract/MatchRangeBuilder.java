package com.zenralix.epayguard.smscontent.extract;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import protobuf.LiteMessageBuilder;

import java.io.IOException;

public final class MatchRangeBuilder extends LiteMessageBuilder {

	MatchRangeBuilder() {
	}

	private int bitField0;

	private int start;

	private int end;

	private int index;

	static MatchRangeBuilder create() {
		return new MatchRangeBuilder();
	}

	// Reads tagged fields until the end of input or an unknown field that cannot be skipped
	private MatchRangeBuilder readFrom(CodedInputStream input) throws IOException {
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
				start = input.readInt32();
				break;
			}
			case 16: {
				bitField0 |= 0x00000002;
				end = input.readInt32();
				break;
			}
			case 24: {
				bitField0 |= 0x00000004;
				index = input.readInt32();
				break;
			}
			}
		}
	}

	private MatchRangeBuilder copy() {
		return new MatchRangeBuilder().mergeFrom(buildPartial());
	}

	public final MatchRangeBuilder mergeFrom(MatchRange other) {
		if (other != MatchRange.getDefaultInstance()) {
			if (other.hasStart()) {
				int value = other.getStart();
				bitField0 |= 0x00000001;
				start = value;
			}
			if (other.hasEnd()) {
				int value = other.getEnd();
				bitField0 |= 0x00000002;
				end = value;
			}
			if (other.hasIndex()) {
				int value = other.getIndex();
				bitField0 |= 0x00000004;
				index = value;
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
		result.start = start;
		if ((from_bitField0 & 0x00000002) == 0x00000002) {
			to_bitField0 |= 0x00000002;
		}
		result.end = end;
		if ((from_bitField0 & 0x00000004) == 0x00000004) {
			to_bitField0 |= 0x00000004;
		}
		result.index = index;
		result.bitField0 = to_bitField0;
		return result;
	}

	@Override
	public final MatchRangeBuilder clone() {
		return copy();
	}
}
