// Stand-in for protobuf-lite's UninitializedMessageException (ProGuard name com.a.a.n): protobuf-java 2.4.1's
// exception; lite messages do not name their missing fields.
package com.a.a;

import com.google.protobuf.UninitializedMessageException;

import java.util.Collections;

public class n extends UninitializedMessageException {
	public n() {
		super(Collections.<String>emptyList());
	}

	/** asInvalidProtocolBufferException() */
	public i a() {
		return new i(asInvalidProtocolBufferException().getMessage());
	}
}
