/*
 * A record whose Parcel constructor reads nothing from the parcel.
 */
package com.zenralix.security.service.core.services;

import android.os.Parcel;

public class NotificationRecord {

    NotificationRecord(Parcel parcel) {
    }
}
