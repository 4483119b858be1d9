/*
 * Bottom bar view that paints a fixed background color, inflates bottom_layout into itself, and
 * keeps its checkbox and two buttons for the setters. Each setter is a null-guarded pass-through,
 * so if the layout lacks one of those ids, the matching calls do nothing. Hiding uses GONE, so
 * hidden controls free their space.
 */
package com.zenralix.epayguard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zenralix.epayguard.R;

public class BottomView extends LinearLayout {

	private Context		mContext;

	private Button		mButton1;
	private Button		mButton2;
	private CheckBox	mCheckBox;

	public BottomView(Context context) {
		// Delegates with null attributes, so both constructors go through init.
		this(context, null);

	}

	public BottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		setBackgroundColor(this.getResources().getColor(
				R.color.bottom_view_background));
		// Attached to this view, so the layout's children become this bar's children and
		// findViewById below finds them.
		LayoutInflater.from(mContext).inflate(
				R.layout.bottom_layout,
				this,
				true);
		// findViewById returns null for an id absent from the layout, which is why every setter
		// checks for null.
		mCheckBox = (CheckBox) findViewById(R.id.bottom_checkbox);
		mButton1 = (Button) findViewById(R.id.bottom_button1);
		mButton2 = (Button) findViewById(R.id.bottom_button2);
	}

	public void setButton1OnClickListener(OnClickListener l) {
		if (mButton1 != null)
			mButton1.setOnClickListener(l);
	}

	public void setButton1Text(int resId) {
		if (mButton1 != null)
			mButton1.setText(resId);
	}

	public void setButton1Text(CharSequence text) {
		if (mButton1 != null)
			mButton1.setText(text);
	}

	public void setButton2OnClickListener(OnClickListener l) {
		if (mButton2 != null)
			mButton2.setOnClickListener(l);
	}

	public void setButton2Text(int resId) {
		if (mButton2 != null)
			mButton2.setText(resId);
	}

	public void setButton2Text(CharSequence text) {
		if (mButton2 != null)
			mButton2.setText(text);
	}

	/**
	 * Changes the box without a click, so the listener set through setOnCheckboxClickListener is
	 * not called.
	 */
	public void setCheckboxChecked(boolean checked) {
		if (mCheckBox != null)
			mCheckBox.setChecked(checked);
	}

	public void setOnCheckboxClickListener(OnClickListener l) {
		if (mCheckBox != null)
			mCheckBox.setOnClickListener(l);
	}

	public void showButton1(boolean visible) {
		if (mButton1 != null)
			mButton1.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void showButton2(boolean visible) {
		if (mButton2 != null)
			mButton2.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void showCheckBox(boolean visible) {
		if (mCheckBox != null)
			mCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
