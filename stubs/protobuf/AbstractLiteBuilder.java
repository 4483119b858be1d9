// Stand-in for protobuf-lite's AbstractMessageLite.Builder: the base of the generated builders; the wire
// reading is protobuf-java 2.4.1's CodedInputStream.
package protobuf;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractLiteBuilder implements LiteBuilder {
	@Override
	public abstract AbstractLiteBuilder clone();

	@Override
	public abstract AbstractLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException;

	/** Reads the whole stream as one message. */
	public AbstractLiteBuilder mergeFrom(InputStream input) throws IOException {
		CodedInputStream codedInput = CodedInputStream.newInstance(input);
		mergeFrom(codedInput, ExtensionRegistryLite.getEmptyRegistry());
		codedInput.checkLastTagWas(0);
		return this;
	}
}
