// Stand-in for protobuf-lite's Internal (ProGuard name com.a.a.h): hands on to protobuf-java 2.4.1's Internal.
package com.a.a;

import com.google.protobuf.Internal;

public final class h {
	/** isValidUtf8(ByteString) */
	public static boolean a(c bytes) {
		return Internal.isValidUtf8(bytes.bytes);
	}
}
