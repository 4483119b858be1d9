// Stand-in for protobuf-lite's GeneratedMessageLite.Builder.
package protobuf;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

public abstract class LiteMessageBuilder extends AbstractLiteBuilder {
	@Override
	public abstract LiteMessageBuilder clone();

	/**
	 * CodedInputStream.readMessage(MessageLite.Builder, ExtensionRegistryLite) for these builders, which are
	 * not protobuf-java's: merges a length-delimited embedded message into the builder.
	 */
	protected static void readMessage(CodedInputStream input, LiteBuilder builder, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		int oldLimit = input.pushLimit(input.readRawVarint32());
		builder.mergeFrom(input, extensionRegistry);
		input.checkLastTagWas(0);
		input.popLimit(oldLimit);
	}
}
