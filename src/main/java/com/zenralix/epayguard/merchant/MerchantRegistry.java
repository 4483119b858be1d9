package com.zenralix.epayguard.merchant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenralix.epayguard.R;
import com.zenralix.epayguard.smscontent.extract.MatchData;
import com.zenralix.epayguard.smscontent.extract.PatternEntry;
import com.zenralix.epayguard.smscontent.extract.TemplateMatcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The merchants whose SMS are guarded, read once from the asset merchant_data.bin: each
 * PatternEntry is a merchant (id, name, sender-address regex, trust-app packages) and the template
 * at the same index holds the rules for its SMS bodies.
 */
public final class MerchantRegistry {
	private static Context context;
	private static MatchData data;
	private static Bitmap icon;
	private static HashMap<Integer, TemplateMatcher> matchers = new HashMap<Integer, TemplateMatcher>();

	public static void init(Context context) {
		MerchantRegistry.context = context.getApplicationContext();
		icon = null;
	}

	private static synchronized MatchData getData() {
		if (data == null) {
			try {
				InputStream in = context.getAssets().open("merchant_data.bin");
				try {
					data = MatchData.parseFrom(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new IllegalStateException("merchant_data.bin", e);
			}
		}
		return data;
	}

	private static int indexOf(int id) {
		MatchData data = getData();
		for (int i = 0; i < data.getEntryCount(); i++) {
			if (data.getEntry(i).getId() == id) {
				return i;
			}
		}
		return -1;
	}

	/** The id of the first merchant whose sender pattern matches the address, or -1. */
	public static int findMerchantId(String address) {
		if (address != null) {
			MatchData data = getData();
			for (int i = 0; i < data.getEntryCount(); i++) {
				PatternEntry entry = data.getEntry(i);
				if (Pattern.matches(entry.getPattern(), address)) {
					return entry.getId();
				}
			}
		}
		return -1;
	}

	public static synchronized TemplateMatcher getMatcher(int id) {
		TemplateMatcher matcher = matchers.get(id);
		if (matcher == null) {
			int index = indexOf(id);
			if (index < 0) {
				return null;
			}
			matcher = new TemplateMatcher(getData().getTemplate(index));
			matchers.put(id, matcher);
		}
		return matcher;
	}

	/** The asset has no pictures: every merchant shows the same placeholder, decoded once. */
	public static synchronized Bitmap getMerchantIcon(int id) {
		if (indexOf(id) < 0) {
			return null;
		}
		if (icon == null) {
			icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.merchant_icon);
		}
		return icon;
	}

	public static String getMerchantName(int id) {
		int index = indexOf(id);
		return index < 0 ? null : getData().getEntry(index).getName();
	}

	public static ArrayList<Integer> getMerchantIds() {
		MatchData data = getData();
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < data.getEntryCount(); i++) {
			ids.add(data.getEntry(i).getId());
		}
		return ids;
	}

	/** The installed apps of every merchant (the packages in its values), for the host to trust. */
	public static ArrayList<ApplicationInfo> getTrustApps() {
		MatchData data = getData();
		PackageManager pm = context.getPackageManager();
		ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
		for (int i = 0; i < data.getEntryCount(); i++) {
			PatternEntry entry = data.getEntry(i);
			for (int j = 0; j < entry.getValuesCount(); j++) {
				try {
					apps.add(pm.getApplicationInfo(entry.getValue(j), 0));
				} catch (PackageManager.NameNotFoundException e) {
					// not installed: nothing to trust
				}
			}
		}
		return apps;
	}
}
