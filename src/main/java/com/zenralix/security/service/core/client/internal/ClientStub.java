/*
 * Receiving side of IClient: onTransact checks the interface token, decodes the arguments and
 * calls the matching abstract IClient method, which a subclass implements. asInterface picks
 * between a local IClient object and a ClientProxy for a given binder.
 */
package com.zenralix.security.service.core.client.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenralix.security.service.core.callback.CallbackWrapper;

public abstract class ClientStub extends Binder implements IClient {
    public static IClient asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zenralix.security.service.core.client.internal.IClient");
        // Uses the local object when the binder gives one for this descriptor; otherwise wraps the
        // binder in a ClientProxy.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof IClient)) ? new ClientProxy(iBinder) : (IClient) queryLocalInterface;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // enforceInterface throws if the token written by the caller differs.
                data.enforceInterface("com.zenralix.security.service.core.client.internal.IClient");
                IBinder service = getService(data.readInt());
                // Written before the result, to match readException on the proxy side.
                reply.writeNoException();
                reply.writeStrongBinder(service);
                return true;
            case 2:
                data.enforceInterface("com.zenralix.security.service.core.client.internal.IClient");
                // Like codes 3 and 4, this is sent one-way by ClientProxy, so nothing is written
                // to the reply.
                registerCallback(CallbackWrapper.asInterface(data.readStrongBinder()));
                return true;
            case 3:
                data.enforceInterface("com.zenralix.security.service.core.client.internal.IClient");
                startMonitor();
                return true;
            case 4:
                data.enforceInterface("com.zenralix.security.service.core.client.internal.IClient");
                stopMonitor();
                return true;
            // Answers requests for the interface descriptor.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.zenralix.security.service.core.client.internal.IClient");
                return true;
            default:
                // Unknown codes fall back to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
