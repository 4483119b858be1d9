// Stand-in for protobuf-lite's UnmodifiableLazyStringList (ProGuard name com.a.a.o): protobuf-java 2.4.1's list.
package com.a.a;

import com.google.protobuf.UnmodifiableLazyStringList;

public class o extends UnmodifiableLazyStringList implements k {
	public o(k list) {
		super(list);
	}

	public void a(c element) {
		add(element.bytes);
	}
}
