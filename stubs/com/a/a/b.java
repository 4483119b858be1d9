// Stand-in for protobuf-lite's AbstractMessageLite.Builder (ProGuard name com.a.a.b): the base of the
// generated builders; the wire reading is handed on to protobuf-java 2.4.1's CodedInputStream.
package com.a.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;

public abstract class b implements m {
	/** clone() */
	public abstract b a();

	/** mergeFrom(CodedInputStream, ExtensionRegistryLite) */
	public abstract b a(d input, e extensionRegistry) throws IOException;

	/** mergeFrom(InputStream): reads the whole stream as one message. */
	public b a(InputStream input) throws IOException {
		d codedInput = new d(CodedInputStream.newInstance(input));
		a(codedInput, new e());
		codedInput.input.checkLastTagWas(0);
		return this;
	}
}
