/*
 * Rebuilds a ProcessInternalInfo from a Parcel by reading its fields in a fixed order, and
 * allocates typed arrays of it.
 */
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
        // The reads must follow the exact order and types the writer used, or every later field is
        // misread.
        processinternalinfo.pid = parcel.readInt();
        processinternalinfo.packages = parcel.createStringArray();
        // readList appends into the list the new object already holds, so these three list fields
        // must be non-null after construction.
        parcel.readList(processinternalinfo.services, null);
        parcel.readList(processinternalinfo.providers, null);
        parcel.readList(processinternalinfo.receivers, null);
        // Booleans travel as ints, so any non-zero value reads as true.
        processinternalinfo.foreground = parcel.readInt() != 0;
        processinternalinfo.persistent = parcel.readInt() != 0;
        return processinternalinfo;
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ProcessInternalInfo[size];
    }

    ProcessInternalInfoCreator()
    {
    }
}
