// Stand-in for protobuf-lite's MessageLite.Builder (ProGuard name com.a.a.m): what an embedded message
// is merged into.
package com.a.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

public interface m {
	/** mergeFrom(CodedInputStream, ExtensionRegistryLite) */
	m b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException;
}
