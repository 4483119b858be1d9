/*
 * Parcelable record of one logged event, tied to a package. The order writeToParcel writes fields
 * in is the format EventLogCreator reads back.
 */
package com.zenralix.security.service.core;

import android.os.Parcel;
import android.os.Parcelable;

public class EventLog implements Parcelable {
    public static final Creator CREATOR = new EventLogCreator();
    /**
     * Formats to "_id=?" and "pkg=?", each with one placeholder for a bound argument.
     */
    public static final String selectionById = String.format("%1$s=?", new Object[]{"_id"});
    public static final String selectionByPkg = String.format("%1$s=?", new Object[]{"pkg"});
    byte[] data;
    String detail;
    int eventType;
    long id = -1;
    int level;
    String message;
    String packageName;
    long timestamp;

    EventLog() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Changing this order or the field types needs the same change in EventLogCreator.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.packageName);
        parcel.writeInt(this.eventType);
        parcel.writeLong(this.timestamp);
        parcel.writeString(this.message);
        parcel.writeString(this.detail);
        parcel.writeInt(this.level);
        parcel.writeByteArray(this.data);
    }
}
