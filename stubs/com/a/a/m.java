// Stand-in for protobuf-lite's MessageLite.Builder (ProGuard name com.a.a.m): what CodedInputStream.readMessage
// merges an embedded message into.
package com.a.a;

import java.io.IOException;

public interface m {
	/** mergeFrom(CodedInputStream, ExtensionRegistryLite) */
	m b(d input, e extensionRegistry) throws IOException;
}
