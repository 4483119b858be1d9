package com.zenralix.security.service.core.loader.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The host app's loader service ("secloader2"), as far as the plug-in asks it.
 */
public interface ILoaderService extends IInterface {
    String getPackageName() throws RemoteException;
}
