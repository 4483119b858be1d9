/*
 * Handler on the given looper that shows the tab screen's tab bar for message code 0 and hides it
 * for code 1. Any other code is ignored.
 */
package com.zenralix.epayguard.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

final class TabVisibilityHandler extends Handler{
	final EpayTabActivity activity;
	
	TabVisibilityHandler(EpayTabActivity activity, Looper looper){
		super(looper);
		this.activity = activity;
	}
	
	public final void handleMessage(Message message){
		super.handleMessage(message);
		switch(message.what){
		case 0:
			activity.tabHost.getTabWidget().setVisibility(View.VISIBLE);
			break;
		case 1:
			activity.tabHost.getTabWidget().setVisibility(View.GONE);			
			break;
		default:
			break;
		}
	}
}
