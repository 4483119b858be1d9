// Stand-in for protobuf-lite's AbstractMessageLite.Builder (ProGuard name com.a.a.b): the base of the
// generated builders; the wire reading is protobuf-java 2.4.1's CodedInputStream.
package com.a.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;
import java.io.InputStream;

public abstract class b implements m {
	/** clone() */
	public abstract b a();

	/** mergeFrom(CodedInputStream, ExtensionRegistryLite) */
	public abstract b a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException;

	/** mergeFrom(InputStream): reads the whole stream as one message. */
	public b a(InputStream input) throws IOException {
		CodedInputStream codedInput = CodedInputStream.newInstance(input);
		a(codedInput, ExtensionRegistryLite.getEmptyRegistry());
		codedInput.checkLastTagWas(0);
		return this;
	}
}
