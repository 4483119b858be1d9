/*
 * Rebuilds NotificationRecord objects from a Parcel by passing the whole parcel to the
 * NotificationRecord constructor, and allocates typed NotificationRecord arrays for the Parcelable
 * machinery.
 */
package com.zenralix.security.service.core.services;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationRecordCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new NotificationRecord(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new NotificationRecord[size];
    }

    NotificationRecordCreator()
    {
    }
}
