// Stand-in for protobuf-lite's LazyStringList (ProGuard name com.a.a.k): protobuf-java 2.4.1's interface.
package com.a.a;

import com.google.protobuf.LazyStringList;

public interface k extends LazyStringList {
	/** add(ByteString) */
	void a(c element);
}
