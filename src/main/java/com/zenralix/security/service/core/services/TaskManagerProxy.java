package com.zenralix.security.service.core.services;

import android.os.IBinder;

import com.zenralix.security.service.core.callback.TaskCallback;

import java.util.List;

final class TaskManagerProxy implements ITaskManager
{
    private android.os.IBinder remote;

    TaskManagerProxy(android.os.IBinder ibinder)
    {
        remote = ibinder;
    }

    @Override
    public final android.os.IBinder asBinder()
    {
        return remote;
    }

    @Override
    public final String[] getPackageNames()
        throws android.os.RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        android.os.Parcel parcel1 = android.os.Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            remote.transact(1, parcel, parcel1, 0);
            parcel1.readException();
            return parcel1.createStringArray();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final java.util.Map getStatistics()
        throws android.os.RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        android.os.Parcel parcel1 = android.os.Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            remote.transact(2, parcel, parcel1, 0);
            parcel1.readException();
            return parcel1.readHashMap(getClass().getClassLoader());
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final com.zenralix.security.utility.IPSparseArray getStates()
        throws android.os.RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        android.os.Parcel parcel1 = android.os.Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            remote.transact(3, parcel, parcel1, 0);
            parcel1.readException();
            if (parcel1.readInt() != 0)
                return (com.zenralix.security.utility.IPSparseArray)com.zenralix.security.utility.IPSparseArray.CREATOR.createFromParcel(parcel1);
            else
                return null;
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final String[] getRunningApps()
        throws android.os.RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        android.os.Parcel parcel1 = android.os.Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            remote.transact(4, parcel, parcel1, 0);
            parcel1.readException();
            return parcel1.createStringArray();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void setProtectedUids(int ai[])
        throws android.os.RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        android.os.Parcel parcel1 = android.os.Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            parcel.writeIntArray(ai);
            remote.transact(5, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void startTask(int i)
        throws android.os.RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        android.os.Parcel parcel1 = android.os.Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            parcel.writeInt(i);
            remote.transact(7, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void stopTask(int i)
        throws android.os.RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        android.os.Parcel parcel1 = android.os.Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            parcel.writeInt(i);
            remote.transact(6, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void setWhitelist(List list)
        throws android.os.RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        android.os.Parcel parcel1 = android.os.Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            parcel.writeList(list);
            remote.transact(8, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void registerCallbackFilter(TaskCallback taskcallback, String as[])
        throws android.os.RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        android.os.Parcel parcel1 = android.os.Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            IBinder ibinder;
            if(taskcallback != null)
                ibinder = taskcallback.asBinder();
            else
                ibinder = null;
            parcel.writeStrongBinder(ibinder);
            parcel.writeStringArray(as);
            remote.transact(9, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void registerCallback(TaskCallback taskcallback)
        throws android.os.RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        android.os.Parcel parcel1 = android.os.Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.zenralix.security.service.core.services.ITaskManager");
            IBinder ibinder;
            if(taskcallback != null)
                ibinder = taskcallback.asBinder();
            else
                ibinder = null;
            parcel.writeStrongBinder(ibinder);
            remote.transact(10, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
