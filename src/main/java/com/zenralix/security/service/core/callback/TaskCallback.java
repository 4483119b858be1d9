package com.zenralix.security.service.core.callback;

import android.os.IInterface;

/**
 * A Binder interface the task manager calls back.
 */
public interface TaskCallback extends IInterface {
}
