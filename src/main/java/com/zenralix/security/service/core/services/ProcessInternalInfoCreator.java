package com.zenralix.security.service.core.services;

import android.os.Parcel;
import android.os.Parcelable;

final class ProcessInternalInfoCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        ProcessInternalInfo processinternalinfo = new ProcessInternalInfo();
        processinternalinfo.pid = parcel.readInt();
        processinternalinfo.packages = parcel.createStringArray();
        parcel.readList(processinternalinfo.services, null);
        parcel.readList(processinternalinfo.providers, null);
        parcel.readList(processinternalinfo.receivers, null);
        boolean flag;
        if(parcel.readInt() != 0)
            flag = true;
        else
            flag = false;
        processinternalinfo.foreground = flag;
        boolean flag1;
        if(parcel.readInt() != 0)
            flag1 = true;
        else
            flag1 = false;
        processinternalinfo.persistent = flag1;
        return processinternalinfo;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ProcessInternalInfo[i];
    }

    ProcessInternalInfoCreator()
    {
    }
}
