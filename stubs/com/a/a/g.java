// Stand-in for protobuf-lite's GeneratedMessageLite.Builder (ProGuard name com.a.a.g).
package com.a.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

public abstract class g extends b {
	/** clone() */
	public abstract g b();

	/**
	 * CodedInputStream.readMessage(MessageLite.Builder, ExtensionRegistryLite) for these builders, which are
	 * not protobuf-java's: merges a length-delimited embedded message into the builder.
	 */
	protected static void readMessage(CodedInputStream input, m builder, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		int oldLimit = input.pushLimit(input.readRawVarint32());
		builder.b(input, extensionRegistry);
		input.checkLastTagWas(0);
		input.popLimit(oldLimit);
	}
}
