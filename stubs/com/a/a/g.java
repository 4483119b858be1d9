// Stand-in for protobuf-lite's GeneratedMessageLite.Builder (ProGuard name com.a.a.g).
package com.a.a;

public abstract class g extends b {
	/** clone() */
	public abstract g b();
}
