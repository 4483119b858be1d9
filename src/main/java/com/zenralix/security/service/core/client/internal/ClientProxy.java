/*
 * Caller-side IClient that turns each call into a Binder transaction on the remote binder. The
 * codes 1 to 4 match the cases in ClientStub.onTransact. getService is a blocking two-way call
 * that returns a binder. registerCallback, startMonitor and stopMonitor are one-way: they send and
 * return without a reply.
 */
package com.zenralix.security.service.core.client.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenralix.security.service.core.callback.ClientCallback;

final class ClientProxy implements IClient {
    private IBinder remote;

    ClientProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    public final IBinder asBinder() {
        return this.remote;
    }

    public final IBinder getService(int i) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Must equal the descriptor that ClientStub checks with enforceInterface, or the call
            // is rejected.
            data.writeInterfaceToken("com.zenralix.security.service.core.client.internal.IClient");
            data.writeInt(i);
            // Code 1 is getService on the stub side; this blocks until the reply arrives.
            this.remote.transact(1, data, reply, 0);
            // Rethrows any exception the remote side recorded before the binder result is read.
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            // Runs on success or failure, so both pooled parcels always go back.
            reply.recycle();
            data.recycle();
        }
    }

    public final void registerCallback(ClientCallback clientCallback) throws RemoteException {
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenralix.security.service.core.client.internal.IClient");
            // A null callback is sent as a null binder.
            if (clientCallback != null) {
                binder = clientCallback.asBinder();
            }
            data.writeStrongBinder(binder);
            // FLAG_ONEWAY with no reply parcel: the call returns at once, and remote errors aren't
            // reported back.
            this.remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    public final void startMonitor() throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenralix.security.service.core.client.internal.IClient");
            this.remote.transact(3, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    public final void stopMonitor() throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenralix.security.service.core.client.internal.IClient");
            this.remote.transact(4, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
