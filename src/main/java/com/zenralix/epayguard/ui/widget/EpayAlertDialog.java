/*
 * Themed dialog that hands its layout, title and key handling to an AlertController built against
 * its window. AlertDialogBuilder.create fills that controller before the dialog is shown.
 */
package com.zenralix.epayguard.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenralix.epayguard.R;

public class EpayAlertDialog extends Dialog implements DialogInterface
{
	public AlertController mAlert;

	protected EpayAlertDialog(Context context)
	{
		this(context, (byte) 0);
	}

	protected EpayAlertDialog(Context context, byte notDialog)
	{
		super(context, R.style.Epay_Theme_Dialog_Alert);
		mAlert = new AlertController(context, this, getWindow());
	}

	@Override
	public void dismiss()
	{
		// Exceptions from the base dismiss are swallowed, so a handler-posted dismiss never throws
		// to its caller.
		try
		{
			super.dismiss();
		} catch (Exception e)
		{
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The controller builds its views here, when the dialog is first created, and not in the
		// constructor.
		mAlert.setupView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (mAlert.onKeyDown(event))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (mAlert.onKeyUp(event))
			return true;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void setTitle(CharSequence title)
	{
		super.setTitle(title);
		mAlert.setTitle(title);
	}

	@Override
	public void show()
	{
		// If showing fails, the stack trace is printed and the dialog is cancelled, so the
		// exception does not escape.
		try
		{
			super.show();
		} catch (Exception e)
		{
			e.printStackTrace();
			cancel();
		}
	}
}
