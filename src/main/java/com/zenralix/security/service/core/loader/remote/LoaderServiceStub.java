/*
 * Client side of a Binder interface with one call. asInterface turns an IBinder into an
 * ILoaderService. Proxy marshals getPackageName as transaction 1, with the descriptor written
 * first as the interface token.
 */
package com.zenralix.security.service.core.loader.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class LoaderServiceStub {
    /**
     * This string is both the name queryLocalInterface looks up and the interface token written
     * into each call, so it must equal the service's descriptor.
     */
    static final String DESCRIPTOR = "com.zenralix.security.service.core.loader.remote.ILoaderService";

    /**
     * Returns null for a null binder. A same-process object is returned directly, and a remote
     * binder is wrapped in a proxy.
     */
    public static ILoaderService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        return (queryLocalInterface instanceof ILoaderService) ? (ILoaderService) queryLocalInterface : new Proxy(iBinder);
    }

    private static final class Proxy implements ILoaderService {
        private final IBinder remote;

        Proxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        public IBinder asBinder() {
            return this.remote;
        }

        public String getPackageName() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                // Flags 0 makes this a blocking two-way call, so reply is filled when transact
                // returns.
                this.remote.transact(1, data, reply, 0);
                // Rethrows any exception the service wrote into the reply before the string is
                // read.
                reply.readException();
                return reply.readString();
            } finally {
                // Both parcels go back to the pool even when transact or readException throws.
                reply.recycle();
                data.recycle();
            }
        }
    }
}
