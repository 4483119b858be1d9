/*
 * Settings screen showing protection status for the inbox, incoming and outgoing messages. It also
 * lists the supported merchants with icons and offers burn time, message import, export, feedback
 * and about rows. Status is read from SecurityAppHelper in onResume, so the three status rows
 * refresh each time the screen comes back. The guardState and hipsEnabled values read there are
 * then used by the click handler. Every row click arrives in onPreferenceClick, which opens a
 * dialog or starts an activity depending on which row was tapped.
 */
package com.zenralix.epayguard.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.Preference;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.settings.AppSettings;
import com.zenralix.epayguard.merchant.MerchantRegistry;
import com.zenralix.epayguard.device.DeviceUtils;
import com.zenralix.epayguard.ui.smsguard.SmsExportStarter;
import com.zenralix.epayguard.ui.smsguard.SmsImportStarter;
import com.zenralix.epayguard.ui.widget.AlertDialogBuilder;
import com.zenralix.epayguard.ui.widget.preference.IconPreference;

import java.util.ArrayList;

public class EpayguardSettingActivity extends ActionBarPreferenceActivity implements Preference.OnPreferenceClickListener {
	private IconPreference inboxPreference;
	private IconPreference receivePreference;
	private IconPreference sendPreference;
	private IconPreference supportMerchantPreference;
	private Preference burnTimePreference;	
	private Preference importSmsPreference;
	private Preference exportSmsPreference;
	private Preference feedbackPreference;
	private Preference aboutPreference;

	/**
	 * Set in onResume, which runs before any row can be clicked. The click handler passes it on to
	 * decide whether an upgrade dialog is shown.
	 */
	private SecurityAppStatus guardState;
	private boolean hipsEnabled;
	
	SmsImportStarter smsImporter;
	SmsExportStarter smsExporter;
	
	/**
	 * Holds the choice in the open burn time dialog. It is reset to the stored value each time
	 * that dialog opens and is -1 before the first open.
	 */
	int selectedBurnTime = -1;
	
	/**
	 * Appends the state word and then the description, and colors only the state word: the
	 * protected color when enabled, the dangerous color otherwise. The span runs from 0 to the
	 * state word's length, so the description keeps the default text color.
	 */
	private CharSequence buildStateSummary(int resId, boolean enabled){
		String desc = getString(resId);
		CharSequence state = getString(enabled ? R.string.summary_enabled : R.string.summary_disabled);
		
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(state);
		sb.append(desc);
		if(enabled){
			sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.setting_summary_protected_color)), 0, state.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}else {
			sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.setting_summary_dangerous_color)), 0, state.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);			
		}
		
		return sb;
	}
	
	/**
	 * NONEXIST selects the short "required" text and any other status selects the short "upgrade"
	 * text. The whole text is colored as dangerous. onResume only calls this for NONEXIST or
	 * OLDVERSION.
	 */
	private CharSequence buildUpgradeSummary(SecurityAppStatus status){
		int resId = status == SecurityAppStatus.NONEXIST ? R.string.summary_lbesec_required_short : R.string.summary_lbesec_upgrade_short;		
		CharSequence text = getString(resId);
		SpannableStringBuilder sb = new SpannableStringBuilder(text);		
		sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.setting_summary_dangerous_color)), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		
		return sb;
	}
	
	/**
	 * Uses the stored index, which defaults to 3, to pick the summary from the burn time entries
	 * array. A stored index at or past the array length falls back to 3.
	 */
	final void updateBurnTimeSummary(){
		int currentValue = AppSettings.getInt(this, "burntime", 3);		
		String[] burnTimes = getResources().getStringArray(R.array.smsBurntimeEntries);
		if(currentValue >= burnTimes.length){
			currentValue = 3;
		}
		burnTimePreference.setSummary(burnTimes[currentValue]);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.settings);
		getListView().setBackgroundColor(getResources().getColor(R.color.setting_background));
		// 10 dp is converted to pixels for the list padding on all four sides, so the gap keeps
		// its physical size at any screen density.
		int margin = (int)DeviceUtils.dpToPx(this, 10);
		getListView().setPadding(margin, margin, margin, margin);
		getListView().setDividerHeight(0);
		getListView().setVerticalScrollBarEnabled(false);
		
		// Has to run before the findPreference calls below, which find nothing for keys not yet
		// added.
		addPreferencesFromResource(R.xml.epayguard_setting);
		
		smsImporter = new SmsImportStarter(this);
		smsExporter = new SmsExportStarter(this);
		
		inboxPreference = (IconPreference)findPreference("smsguard_inbox_state");
		inboxPreference.setOnPreferenceClickListener(this);
		
		receivePreference = (IconPreference)findPreference("smsguard_receive_state");
		receivePreference.setOnPreferenceClickListener(this);
		
		sendPreference = (IconPreference)findPreference("smsguard_send_state");
		sendPreference.setOnPreferenceClickListener(this);
		
		supportMerchantPreference = (IconPreference)findPreference("smsguard_support_merchant");
		supportMerchantPreference.setIcon(R.drawable.ic_state_protected);
		
		// Builds one summary listing every merchant. Each entry is an optional icon, then a space,
		// the name and two spaces.
		ArrayList<Integer> merchantIds = MerchantRegistry.getMerchantIds();
		SpannableStringBuilder builder = new SpannableStringBuilder();		
		// Start index of the current entry. Because an icon is appended first in its entry, the
		// span from here over the placeholder's length covers exactly the placeholder. Example: an
		// entry with an icon and a 4-character name ends at 6+1+4+2 = 13, so the next icon span
		// runs from 13 to 19.
		int lastSpanStart = 0;
		String iconPlaceHolder = "[icon]";
		// 15 dp in pixels. Each merchant bitmap is scaled to this square size with filtering.
		int iconSize = (int)DeviceUtils.dpToPx(this, 15);		
		for(int i = 0; i < merchantIds.size(); i++){
			int id = merchantIds.get(i); 
			Bitmap icon = MerchantRegistry.getMerchantIcon(id);
			if(icon != null){
				builder.append(iconPlaceHolder);
				// The ImageSpan draws the scaled bitmap in place of the placeholder letters.
				builder.setSpan(new ImageSpan(this, Bitmap.createScaledBitmap(icon, iconSize, iconSize, true)), lastSpanStart, lastSpanStart + iconPlaceHolder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			builder.append(" ");
			builder.append(MerchantRegistry.getMerchantName(id));
			builder.append("  ");
			lastSpanStart = builder.length();
		}		
		supportMerchantPreference.setSummary(builder);
		
		burnTimePreference = findPreference("smsguard_burn_time");
		// Needs burnTimePreference, which is assigned on the line above.
		updateBurnTimeSummary();
		burnTimePreference.setOnPreferenceClickListener(this);
		
		importSmsPreference = findPreference("import_system_sms");
		importSmsPreference.setOnPreferenceClickListener(this);
		exportSmsPreference = findPreference("export_system_sms");
		exportSmsPreference.setOnPreferenceClickListener(this);
		
		feedbackPreference = findPreference("feedback");
		feedbackPreference.setOnPreferenceClickListener(this);
		
		aboutPreference = findPreference("about");
		aboutPreference.setOnPreferenceClickListener(this);
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		if(preference == burnTimePreference){
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setTitle(R.string.preference_smsguard_burn_time_title);
			// The dialog opens preselected at the stored index. The confirm listener also receives
			// the value seen at opening, alongside this activity.
			int currentValue = AppSettings.getInt(this, "burntime", 3);
			selectedBurnTime = currentValue;
			builder.setSingleChoiceItems(currentValue, new BurnTimeChoiceListener(this));
			builder.setPositiveButton(R.string.ok, new BurnTimeConfirmListener(this, currentValue));
			builder.setNegativeButton(R.string.cancel, new CloseDialogListener(this));
			builder.create().show();
		}else if(preference == inboxPreference){
			// The inbox row only ever offers the upgrade dialog, and the helper's boolean result
			// is not used here.
			SecurityAppHelper.showUpgradeDialogIfNeeded(this, guardState);
		}else if(preference == receivePreference){
			// Only when no upgrade dialog was shown does the helper get hipsEnabled as the
			// condition for the receive explanation dialog.
			if(!SecurityAppHelper.showUpgradeDialogIfNeeded(this, guardState)){
				SecurityAppHelper.showMessageDialogUnless(this, hipsEnabled, getString(R.string.preference_receive_title), getString(R.string.summary_recv_protect));
			}
		}else if(preference == sendPreference){		
			if(!SecurityAppHelper.showUpgradeDialogIfNeeded(this, guardState)){
				SecurityAppHelper.showMessageDialogUnless(this, hipsEnabled, getString(R.string.preference_send_title), getString(R.string.summary_send_protect));				
			}
		}else if(preference == importSmsPreference){
			// The import dialog opens only while no import is recorded. Once one is recorded, a
			// click on this row does nothing beyond returning true.
			boolean isImported = AppSettings.getBoolean(this, "hadImportSms", false);
			if(!isImported){
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setMessage(R.string.import_sms_dialog_title);
				TextView message = new TextView(this);
				message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				message.setTextColor(getResources().getColor(R.color.text_primary_inverse));
				message.setText(R.string.import_sms_dialog_content2);
				// These 19 dp and 10 dp paddings are the same values the tab screen's banner
				// dialog uses for its text.
				int paddingLeft = (int)DeviceUtils.dpToPx(this, 19);
				int paddingRight = (int)DeviceUtils.dpToPx(this, 10);
				builder.setView(message, paddingLeft, 0, paddingRight);
				builder.setTitle(R.string.import_sms_dialog_message);
				builder.setPositiveButton(R.string.import_sms, new SettingsImportConfirmListener(this));
				builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
				builder.create().show();
			}
		}else if(preference == exportSmsPreference){			
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage(R.string.export_sms_dialog_title);
			builder.setTitle(R.string.export_sms_dialog_message);
			builder.setPositiveButton(R.string.ok, new ExportConfirmListener(this));
			builder.setNegativeButton(R.string.cancel, null);
			builder.create().show();
		}else if(preference == feedbackPreference){
			Intent intent = new Intent(this, FeedbackActivity.class);
			startActivity(intent);
		}else if(preference == aboutPreference){
			Intent intent = new Intent(this, EpayAboutActivity.class);
			startActivity(intent);
		}
		
		// Returns true for every row, including rows with no branch, so each click counts as
		// handled.
		return true;
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Status is re-read on each resume, so changes made while the screen was away show when it
		// returns.
		guardState = SecurityAppHelper.getSecurityAppStatus(this);
		hipsEnabled = SecurityAppHelper.isSecurityAppRunning();
		
		// NONEXIST and OLDVERSION are the two states that give all three rows the dangerous icon
		// and the install or upgrade text. Any other state takes the installed path.
		if(guardState == SecurityAppStatus.NONEXIST || guardState == SecurityAppStatus.OLDVERSION){
			inboxPreference.setIcon(R.drawable.ic_state_dangerous);
			inboxPreference.setSummary(buildUpgradeSummary(guardState));
		}else{
			inboxPreference.setIcon(R.drawable.ic_state_protected);
			inboxPreference.setSummary(buildStateSummary(R.string.summary_inbox, true));
		}
		
		if(guardState == SecurityAppStatus.NONEXIST || guardState == SecurityAppStatus.OLDVERSION){
			receivePreference.setIcon(R.drawable.ic_state_dangerous);
			receivePreference.setSummary(buildUpgradeSummary(guardState));
			// Clears a subtitle left over from an earlier resume in which the app was present.
			receivePreference.setSubtitle(null);
		}else{
			receivePreference.setIcon(R.drawable.ic_state_protected);
			receivePreference.setSummary(buildStateSummary(R.string.summary_recv_desc, true));
			// Once the app is present, the receive row is always marked protected, and its
			// subtitle carries the separate running state.
			receivePreference.setSubtitle(buildStateSummary(R.string.summary_recv_desc_hips, hipsEnabled));
		}
		
		if(guardState == SecurityAppStatus.NONEXIST || guardState == SecurityAppStatus.OLDVERSION){
			sendPreference.setIcon(R.drawable.ic_state_dangerous);
			sendPreference.setSummary(buildUpgradeSummary(guardState));
		}else{
			// With the app present, the send row depends only on hipsEnabled, so its icon and its
			// state color both follow it.
			if(hipsEnabled){
				sendPreference.setIcon(R.drawable.ic_state_protected);
			}else{
				sendPreference.setIcon(R.drawable.ic_state_dangerous);
			}
			
			sendPreference.setSummary(buildStateSummary(R.string.summary_send_desc,hipsEnabled));
		}
		
		// The summary follows the same recorded import flag that gates the import dialog.
		if(AppSettings.getBoolean(this, "hadImportSms", false)){
			importSmsPreference.setSummary(R.string.import_sms_had_imported);
		}else{
			importSmsPreference.setSummary(R.string.import_sms_not_import);
		}
	}
}
