// Stand-in for protobuf-lite's InvalidProtocolBufferException (ProGuard name com.a.a.i): protobuf-java 2.4.1's
// exception under the name the code throws.
package com.a.a;

import com.google.protobuf.InvalidProtocolBufferException;

public class i extends InvalidProtocolBufferException {
	public i(String description) {
		super(description);
	}
}
