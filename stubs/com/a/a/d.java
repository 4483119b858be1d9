// Stand-in for protobuf-lite's CodedInputStream (ProGuard name com.a.a.d): hands each read on to
// protobuf-java 2.4.1's CodedInputStream.
package com.a.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class d {
	final CodedInputStream input;

	d(CodedInputStream input) {
		this.input = input;
	}

	/** readTag() */
	public int a() throws IOException {
		return input.readTag();
	}

	/** readInt32() */
	public int b() throws IOException {
		return input.readInt32();
	}

	/** skipField(int): false for an end-group tag */
	public boolean b(int tag) throws IOException {
		return input.skipField(tag);
	}

	/** readBytes() */
	public c c() throws IOException {
		return new c(input.readBytes());
	}

	/** readMessage(MessageLite.Builder, ExtensionRegistryLite): a length-delimited embedded message */
	public void a(m builder, e extensionRegistry) throws IOException {
		int oldLimit = input.pushLimit(input.readRawVarint32());
		builder.b(this, extensionRegistry);
		input.checkLastTagWas(0);
		input.popLimit(oldLimit);
	}
}
