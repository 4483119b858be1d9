/*
 * Rebuilds an EventLog from a parcel, reading each field in the order writeToParcel wrote it, and
 * makes typed EventLog arrays for it.
 */
package com.zenralix.security.service.core;

import android.os.Parcel;
import android.os.Parcelable;

final class EventLogCreator implements Parcelable.Creator {
    EventLogCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        EventLog eventLog = new EventLog();
        eventLog.id = parcel.readLong();
        eventLog.packageName = parcel.readString();
        eventLog.eventType = parcel.readInt();
        eventLog.timestamp = parcel.readLong();
        eventLog.message = parcel.readString();
        eventLog.detail = parcel.readString();
        eventLog.level = parcel.readInt();
        // Gives null when a null array was written.
        eventLog.data = parcel.createByteArray();
        return eventLog;
    }

    public final Object[] newArray(int size) {
        return new EventLog[size];
    }
}
