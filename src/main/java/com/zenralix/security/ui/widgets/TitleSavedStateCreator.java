/*
 * Rebuilds TitleIndicator.SavedState from a Parcel and makes typed arrays of it, as
 * Parcelable.Creator requires.
 */
package com.zenralix.security.ui.widgets;

import android.os.Parcel;
import android.os.Parcelable;

final class TitleSavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel in) {
		return new TitleIndicator.SavedState(in, (byte) 0);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new TitleIndicator.SavedState[size];
	}
}
