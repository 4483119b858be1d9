package com.zenralix.security.ui.widgets;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds SlideUpPaneLayout.SavedState instances and arrays of them.
 */
final class PaneSavedStateCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(final Parcel in)
	{
		return new SlideUpPaneLayout.SavedState(in, (byte) 0);
	}

	@Override
	public final Object[] newArray(final int size)
	{
		return new SlideUpPaneLayout.SavedState[size];
	}
}
