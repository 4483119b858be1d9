// Stand-in for protobuf-lite's GeneratedMessageLite (ProGuard name com.a.a.f): the base of the generated
// messages, which keep their fields themselves; f(byte) stands for the constructor taking a builder.
package com.a.a;

public abstract class f {
	protected f() {
	}

	protected f(byte unused) {
	}
}
