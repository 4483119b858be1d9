/*
 * Client-side Binder proxy for ITaskManager that turns each interface call into a transact on the
 * remote IBinder. Every method follows the same steps: obtain a request and a reply Parcel, write
 * the interface token, write any arguments, transact with a fixed code, rethrow a remote exception
 * through readException, read the result, and recycle both parcels in finally. The transaction
 * codes and the argument and reply layouts must match the service side exactly.
 */
package com.zenralix.security.service.core.services;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenralix.security.service.core.callback.TaskCallback;
import com.zenralix.security.utility.IPSparseArray;

import java.util.List;
import java.util.Map;

final class TaskManagerProxy implements ITaskManager
{
    /**
     * Binder of the service; every call goes through it and asBinder hands it back unchanged.
     */
    private IBinder remote;

    TaskManagerProxy(IBinder binder)
    {
        remote = binder;
    }

    @Override
    public final IBinder asBinder()
    {
        return remote;
    }

    @Override
    public final String[] getPackageNames()
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            // The service checks this descriptor first, so it must equal the one the stub
            // declares.
            data.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            // Flags 0 makes the call synchronous, so the reply is filled before transact returns.
            remote.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote into the reply; it must come before any
            // result is read.
            reply.readException();
            return reply.createStringArray();
        }
        finally
        {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final Map getStatistics()
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            remote.transact(2, data, reply, 0);
            reply.readException();
            // The map's values are unparcelled with this class's loader, so their classes must be
            // visible to it.
            return reply.readHashMap(getClass().getClassLoader());
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IPSparseArray getStates()
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            remote.transact(3, data, reply, 0);
            reply.readException();
            // A leading 0 marks a null result; any other value means an IPSparseArray follows in
            // the reply.
            if (reply.readInt() != 0)
                return (IPSparseArray)IPSparseArray.CREATOR.createFromParcel(reply);
            else
                return null;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final String[] getRunningApps()
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.createStringArray();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setProtectedUids(int uids[])
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            // writeIntArray also records the length, and a null array is written as a null marker.
            data.writeIntArray(uids);
            remote.transact(5, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void startTask(int i)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            data.writeInt(i);
            // startTask is sent with code 7 and stopTask with code 6; the service must dispatch on
            // these same numbers.
            remote.transact(7, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void stopTask(int i)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            data.writeInt(i);
            remote.transact(6, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setWhitelist(List list)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            // writeList writes each element by its runtime type, so every element must be a type a
            // Parcel can write.
            data.writeList(list);
            remote.transact(8, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void registerCallbackFilter(TaskCallback taskCallback, String filter[])
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            // A null callback is sent as a null binder, so the service receives null rather than a
            // failure here.
            IBinder binder;
            if(taskCallback != null)
                binder = taskCallback.asBinder();
            else
                binder = null;
            data.writeStrongBinder(binder);
            // The filter array follows the binder, matching the order in which the service reads
            // them.
            data.writeStringArray(filter);
            remote.transact(9, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void registerCallback(TaskCallback taskCallback)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            IBinder binder;
            if(taskCallback != null)
                binder = taskCallback.asBinder();
            else
                binder = null;
            data.writeStrongBinder(binder);
            // Only the callback's binder is sent, with no filter array, under code 10.
            remote.transact(10, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
}
