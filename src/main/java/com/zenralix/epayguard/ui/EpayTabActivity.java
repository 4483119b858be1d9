/*
 * Main tabbed screen hosting three embedded activities with custom indicators: all messages,
 * favorites and settings. On creation it may add a banner offering to import system messages. It
 * also asks the app's message provider to set read to 1, adds the tabs, and hands a shared handler
 * to the message list. Later tab switches hand the same handler to the message or favorites
 * activity, so they can show or hide the tab bar through it. While the activity lives it listens
 * to app settings so the banner can be hidden once an import is recorded.
 */
package com.zenralix.epayguard.ui;

import android.app.TabActivity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.settings.AppSettings;
import com.zenralix.epayguard.service.smsguard.provider.SmsUris;
import com.zenralix.epayguard.ui.smsguard.ImportSystemSmsView;
import com.zenralix.epayguard.ui.smsguard.SmsGuardFavoriteActivity;
import com.zenralix.epayguard.ui.smsguard.SmsGuardSmsActivity;
import com.zenralix.epayguard.ui.smsguard.SmsImportStarter;

import java.util.HashMap;

public class EpayTabActivity extends TabActivity implements SharedPreferences.OnSharedPreferenceChangeListener, TabHost.OnTabChangeListener {
	TabHost tabHost;
	LinearLayout importSmsContainer;
	SmsImportStarter smsImporter;	
	
	/**
	 * Maps each tab label to its indicator view. Only the first view built for a label is stored.
	 */
	private HashMap tabViews = new HashMap();	
	/**
	 * Bound to the main looper, so messages posted from any thread change the tab bar on the UI
	 * thread.
	 */
	private Handler tabHandler = new TabVisibilityHandler(this, Looper.getMainLooper());
	
	private TabHost.TabSpec createTabSpec(String tab_label){
		LayoutInflater inflater = LayoutInflater.from(this);
		View indicatorView = inflater.inflate(R.layout.tab_indicator_layout, null);
		Intent contentIntent = new Intent();
		// -1 means no resource. For a label other than the three known ones, the > 0 checks below
		// keep the layout's default image and text, and the content intent has no target class.
		int tabIndicatorId = -1, tabLabelId = -1;
		if ("sms".equals(tab_label)){
			contentIntent.setClass(this, SmsGuardSmsActivity.class);
			tabIndicatorId = R.drawable.tab_indicator_allsms;
			tabLabelId = R.string.tab_label_allsms;
		}
		else if ("favorite".equals(tab_label)){
			contentIntent.setClass(this,SmsGuardFavoriteActivity.class);
			tabIndicatorId = R.drawable.tab_indicator_favorite;
			tabLabelId = R.string.tab_label_favorite;
		}
		else if ("setting".equals(tab_label)){
			contentIntent.setClass(this,EpayguardSettingActivity.class);
			tabIndicatorId = R.drawable.tab_indicator_setting;
			tabLabelId = R.string.tab_label_setting;
		}
		
		if (tabIndicatorId > 0){
			ImageView indicatorImg = (ImageView) indicatorView.findViewById(R.id.tab_indicator);
			indicatorImg.setImageResource(tabIndicatorId);			
		}
		if (tabLabelId > 0){
			TextView indicatorLabel = (TextView)indicatorView.findViewById(R.id.tab_label);
			indicatorLabel.setText(tabLabelId);
		}
		
		if(!tabViews.containsKey(tab_label)){
			tabViews.put(tab_label, indicatorView);
		}
		
		return tabHost.newTabSpec(tab_label)
				.setIndicator(indicatorView)
				.setContent(contentIntent);
	}
	
	protected void onCreate(Bundle savedInstanceState) {		
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.epayguard_tab_activity);
		smsImporter = new SmsImportStarter(this);
		// importSmsContainer is assigned only in this branch. When the banner was dismissed
		// earlier it stays null, and code that reads it must allow for that.
		if(!AppSettings.getBoolean(this, "isImportSmsClick", false)){
			importSmsContainer = (LinearLayout)findViewById(R.id.import_sms_container);
			importSmsContainer.setVisibility(View.VISIBLE);
			ImportSystemSmsView importSystemSmsView = new ImportSystemSmsView(this);
			importSystemSmsView.setCancelViewOnclickListener(new ImportCancelClickListener(this));
			importSystemSmsView.setOnClickListener(new ImportDialogOpenListener(this));		
			importSmsContainer.addView(importSystemSmsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		ContentResolver contentResolver = this.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("read", 1);
		// A null selection and null arguments ask the provider to apply the update to every row it
		// matches for this URI.
		contentResolver.update(SmsUris.smsUri, values, null, null);
		tabHost = getTabHost();
		tabHost.addTab(createTabSpec("sms"));
		tabHost.addTab(createTabSpec("favorite"));
		tabHost.addTab(createTabSpec("setting"));
		tabHost.setOnTabChangedListener(this);
		setDefaultTab("sms");
		// Looks up the embedded activity started under the "sms" tag. The cast relies on that tab
		// hosting SmsGuardSmsActivity, as set in createTabSpec.
		SmsGuardSmsActivity smsGuardSmsActivity = (SmsGuardSmsActivity)getLocalActivityManager().getActivity("sms");
		smsGuardSmsActivity.setHandler(tabHandler);
		// Registered at the end of creation and removed in onDestroy, so banner hiding follows
		// setting changes only while this activity exists.
		AppSettings.registerListener(this, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSettings.unregisterListener(this, this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// the import banner is only created while it has not been dismissed
		if("hadImportSms".equals(key) && sharedPreferences.getBoolean(key, false) && importSmsContainer != null){
			importSmsContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// Only the message and favorites tabs receive the handler. Switching to settings changes
		// nothing here.
		if("sms".equals(tabId)){
			SmsGuardSmsActivity sms = (SmsGuardSmsActivity)getLocalActivityManager().getActivity("sms");
			sms.setHandler(tabHandler);
		}else if("favorite".equals(tabId)){
			SmsGuardFavoriteActivity favorite = (SmsGuardFavoriteActivity)getLocalActivityManager().getActivity("favorite");
			favorite.setHandler(tabHandler);
		}
	}
	
}
