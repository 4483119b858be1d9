// Stand-in for protobuf-lite's GeneratedMessageLite: the base of the generated messages, which keep their
// fields themselves; LiteMessage(byte) stands for the constructor taking a builder.
package protobuf;

public abstract class LiteMessage {
	protected LiteMessage() {
	}

	protected LiteMessage(byte unused) {
	}
}
