// Stand-in for protobuf-lite's MessageLite.Builder: what an embedded message is merged into.
package protobuf;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

public interface LiteBuilder {
	LiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException;
}
