package com.zenralix.security.service.core.callback;

import android.os.IBinder;
import android.os.IInterface;

public final class CallbackWrapper {
    /**
     * Returns null for a null binder. A same-process object is returned directly, and a remote
     * binder is wrapped.
     */
    public static ClientCallback asInterface(final IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zenralix.security.service.core.callback.ClientCallback");
        if (queryLocalInterface instanceof ClientCallback) {
            return (ClientCallback) queryLocalInterface;
        }
        return new ClientCallback() {
            public IBinder asBinder() {
                return iBinder;
            }
        };
    }
}
