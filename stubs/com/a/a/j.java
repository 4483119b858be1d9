// Stand-in for protobuf-lite's LazyStringArrayList (ProGuard name com.a.a.j): protobuf-java 2.4.1's list.
package com.a.a;

import com.google.protobuf.LazyStringArrayList;

public class j extends LazyStringArrayList implements k {
	/** EMPTY */
	public static final k a = new o(new j());

	public j() {
	}

	public j(k from) {
		super(from);
	}

	public void a(c element) {
		add(element.bytes);
	}
}
