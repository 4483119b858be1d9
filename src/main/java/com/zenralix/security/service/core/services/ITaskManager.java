/*
 * Declares the remote task manager's calls. They cover queries returning package lists, a
 * statistics map and a state array; setters for protected uids and a whitelist; starting and
 * stopping tasks by int; and registering TaskCallback objects, optionally with a string filter.
 */
package com.zenralix.security.service.core.services;

import android.os.IInterface;
import android.os.RemoteException;

import com.zenralix.security.service.core.callback.TaskCallback;
import com.zenralix.security.utility.IPSparseArray;

import java.util.List;
import java.util.Map;

/**
 * A Binder interface. Every call can throw RemoteException when the remote process fails or dies.
 */
public interface ITaskManager extends IInterface {
    String[] getPackageNames() throws RemoteException;

    Map getStatistics() throws RemoteException;

    IPSparseArray getStates() throws RemoteException;

    String[] getRunningApps() throws RemoteException;

    void setProtectedUids(int[] uids) throws RemoteException;

    void startTask(int i) throws RemoteException;

    void stopTask(int i) throws RemoteException;

    /**
     * Raw List and Map types: this interface does not fix their element types.
     */
    void setWhitelist(List list) throws RemoteException;

    void registerCallbackFilter(TaskCallback taskCallback, String[] filter) throws RemoteException;

    void registerCallback(TaskCallback taskCallback) throws RemoteException;
}
