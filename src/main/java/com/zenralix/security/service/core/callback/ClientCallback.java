package com.zenralix.security.service.core.callback;

import android.os.IInterface;

/**
 * A Binder interface the client registers to be called back.
 */
public interface ClientCallback extends IInterface {
}
