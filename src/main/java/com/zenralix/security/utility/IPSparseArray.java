/*
 * Parcels a SparseIntArray. Keys come out in keyAt order, which SparseIntArray keeps ascending,
 * and CREATOR puts each pair back so the same mapping is rebuilt. Reads must mirror writeToParcel
 * exactly, because nothing else marks where one pair ends.
 */
package com.zenralix.security.utility;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

/**
 * A SparseIntArray that crosses Binder: the size, then each key and value.
 */
public class IPSparseArray extends SparseIntArray implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Object createFromParcel(Parcel parcel) {
            IPSparseArray array = new IPSparseArray();
            // Java evaluates arguments left to right, so the key is read before the value. For
            // example, {3→7, 9→1} travels as 2, 3, 7, 9, 1. A count of zero or less reads no
            // pairs.
            for (int i = parcel.readInt(); i > 0; i--) {
                array.put(parcel.readInt(), parcel.readInt());
            }
            return array;
        }

        public Object[] newArray(int size) {
            return new IPSparseArray[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(size());
        for (int j = 0; j < size(); j++) {
            parcel.writeInt(keyAt(j));
            parcel.writeInt(valueAt(j));
        }
    }
}
