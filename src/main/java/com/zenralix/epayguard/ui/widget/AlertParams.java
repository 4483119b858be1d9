/*
 * Holds dialog options as public mutable fields and has no behaviour beyond deriving the inflater
 * from the context. Builders set the fields and create() reads them. Fields left alone keep Java
 * defaults (null, false, 0), except those with explicit initial values here.
 */
package com.zenralix.epayguard.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Options collected by the dialog builders and applied by their create().
 */
public final class AlertParams
{
	public final Context context;
	public final LayoutInflater inflater;
	public CharSequence title, message;
	public CharSequence positiveButtonText, negativeButtonText, neutralButtonText;
	public Drawable icon;
	/** -1 means unset. */
	public int iconId = -1;
	public View customTitle, customView;
	public DialogInterface.OnClickListener positiveButtonListener, negativeButtonListener,
			neutralButtonListener, singleChoiceClickListener;
	public DialogInterface.OnMultiChoiceClickListener multiChoiceClickListener;
	public boolean forceInverseBackground, isSingleChoice, isMultiChoice, viewSpacingSpecified,
			canceledOnTouchOutside;
	/**
	 * Dialogs can be cancelled unless a builder clears cancelable.
	 */
	public boolean cancelable = true, recycleOnMeasure = true;
	public CharSequence[] items;
	public Cursor cursor;
	public ListAdapter adapter;
	public String labelColumn, isCheckedColumn;
	/**
	 * checkedItems has one flag per entry for a multi-choice list. checkedItem is the
	 * single-choice index and stays -1 until set.
	 */
	public boolean[] checkedItems;
	public int checkedItem = -1;
	public DialogMarker dialogMarker;
	public AdapterView.OnItemSelectedListener onItemSelectedListener;
	public int customPaddingLeft, customPaddingTop, customPaddingRight, customPaddingBottom;
	public DialogInterface.OnCancelListener onCancelListener;
	public DialogInterface.OnKeyListener onKeyListener;

	public AlertParams(Context context)
	{
		this.context = context;
		// The inflater is made from the same context, so views inflated for the dialog pick up
		// that context's theme.
		inflater = LayoutInflater.from(context);
	}
}
