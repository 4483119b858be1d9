// Stand-in for protobuf-lite's ExtensionRegistryLite (ProGuard name com.a.a.e): the messages declare no
// extensions, so the registry is only passed along and holds nothing.
package com.a.a;

public final class e {
}
