// Stand-in for protobuf-lite's ByteString (ProGuard name com.a.a.c): wraps protobuf-java 2.4.1's ByteString.
package com.a.a;

import com.google.protobuf.ByteString;

public final class c {
	final ByteString bytes;

	c(ByteString bytes) {
		this.bytes = bytes;
	}

	/** toStringUtf8() */
	public String b() {
		return bytes.toStringUtf8();
	}
}
