/*
 * Action bar view that inflates actionbar_layout into itself and holds an up button, a title text,
 * a spinner title, a setting button and an edit button. The spinner is fed by a SpinnerTextAdapter
 * built over mTitleArray with a drop-down item layout. Callers replace or edit its entries through
 * setSpinnerTitleArray and updateSpinnerTitleItem, and get the buttons through getters to attach
 * their own listeners.
 */
package com.zenralix.epayguard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.security.ui.widgets.IcsSpinner;

import java.util.ArrayList;

public class EpayActionBarView extends RelativeLayout {

	private Context					mContext;
	private ImageButton				mHomeAsUpButton;
	private IcsSpinner				mSpinnerTitle;
	private SpinnerTextAdapter		mSpinnerAdapter;
	private TextView				mTitleView;
	private ArrayList				mTitleArray	= new ArrayList();
	private Button					mEditButton;
	private ImageButton				mSettingButton;

	public EpayActionBarView(Context context) {
		this(context, null);
	}

	public EpayActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(
				R.layout.actionbar_layout,
				this,
				true);
		mHomeAsUpButton = (ImageButton) findViewById(R.id.actionbar_home_as_up);
		mTitleView = (TextView) findViewById(R.id.actionbar_title);
		mSpinnerTitle = (IcsSpinner) findViewById(R.id.actionbar_spinner);
		// Built once here; the spinner methods below use it without null checks.
		mSpinnerAdapter = new SpinnerTextAdapter(mContext, mTitleArray);
		mSpinnerAdapter.setDropDownItemLayout();
		mSpinnerTitle.setAdapter(mSpinnerAdapter);
		mSettingButton = (ImageButton) findViewById(R.id.actionbar_setting);
		mEditButton = (Button) findViewById(R.id.actionbar_edit);
	}

	public Button getEditButton() {
		return mEditButton;
	}

	public ImageButton getHomeAsUpButton() {
		return mHomeAsUpButton;
	}

	public ImageButton getSettingButton() {
		return mSettingButton;
	}

	public IcsSpinner getSpinnerTitle() {
		return mSpinnerTitle;
	}

	public TextView getTitleView() {
		return mTitleView;
	}

	/**
	 * Clears and refills the adapter, then selects index, which must address one of the new
	 * entries.
	 */
	public void setSpinnerTitleArray(ArrayList list, int index) {
		mSpinnerAdapter.clear();
		mSpinnerAdapter.addAll(list);
		mSpinnerTitle.setSelection(index);
	}

	/**
	 * Null-guarded, unlike the spinner methods.
	 */
	public void setTitle(CharSequence text) {
		if (mTitleView != null)
			mTitleView.setText(text);
	}
	
	/**
	 * Replaces one entry's text through the adapter's setItem, without changing the selection.
	 */
	public void updateSpinnerTitleItem(String title, int index){
		mSpinnerAdapter.setItem(title, index);
	}
}
