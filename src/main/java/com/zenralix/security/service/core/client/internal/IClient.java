/*
 * Binder interface with four calls: fetch a binder by int, register a callback, and start or stop
 * monitoring. ClientStub serves these calls and ClientProxy sends them.
 */
package com.zenralix.security.service.core.client.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.zenralix.security.service.core.callback.ClientCallback;

public interface IClient extends IInterface {
    IBinder getService(int i) throws RemoteException;

    void startMonitor() throws RemoteException;

    void registerCallback(ClientCallback clientCallback) throws RemoteException;

    void stopMonitor() throws RemoteException;
}
