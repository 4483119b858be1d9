package com.zenralix.security.ui.widgets;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SlideUpPaneLayout$SavedState extends View.BaseSavedState
{
	boolean open;
	public static final Parcelable.Creator CREATOR = new SavedStateCreator();

	private SlideUpPaneLayout$SavedState(Parcel in)
	{
		super(in);
		open = (in.readInt() != 0);
	}

	SlideUpPaneLayout$SavedState(Parcel in, byte unused)
	{
		this(in);
	}

	SlideUpPaneLayout$SavedState(Parcelable superState)
	{
		super(superState);
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		super.writeToParcel(out, flags);
		// Stored as an int; the Parcel constructor reads any nonzero value as open.
		out.writeInt(open ? 1 : 0);
	}

}
