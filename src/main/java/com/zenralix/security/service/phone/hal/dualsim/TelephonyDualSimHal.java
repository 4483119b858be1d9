/*
 * Maps telephony broadcasts and intents on two-phone-service devices to SIM slot 0 or 1, and
 * checks card presence per slot. Class initialization probes the "phone" and "phone2" services to
 * set the support flag. The constructor looks up a binder for each slot and registers three action
 * lists, where any entry after the first denotes the second slot. Every slot query goes through
 * resolveSlotId, which reads the action first and then the dialing-mode extras.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import Reflection.android.os.ServiceManager;
import Reflection.com.android.internal.telephony.ITelephony;
import Reflection.com.android.internal.telephony.QC7227AITelephony$Stub;

import android.content.Context;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;

public final class TelephonyDualSimHal extends SimHandler {

	/**
	 * Set once at class load, and true only when both the "phone" and "phone2" probes pass.
	 */
	public static boolean dualPhoneSupported = false;

	static {
		int count = 0;
		if (checkServiceInterface("phone", "com.android.internal.telephony.ITelephony")) {
			count++;
		}
		if (checkServiceInterface("phone2", "com.android.internal.telephony.ITelephony")) {
			count++;
		}
		dualPhoneSupported = count > 1;
	}

	protected String[] smsReceiveActions = {
			"android.provider.Telephony.SMS_RECEIVED",
			"android.provider.Telephony.SMS_RECEIVED2",
			"android.provider.Telephony.SMS_RECEIVED_2",
	};

	protected String[] wapPushActions = {
			"android.provider.Telephony.WAP_PUSH_RECEIVED",
			"android.provider.Telephony.WAP_PUSH_RECEIVED2",
			"android.provider.Telephony.WAP_PUSH_RECEIVED_2",
	};

	protected String[] phoneStateActions = {
			"android.intent.action.PHONE_STATE",
			"android.intent.action.PHONE_STATE2",
			"android.intent.action.PHONE_STATE_2",
	};

	protected Object phoneBinder;
	protected Object phone2Binder;

	/**
	 * Lookup failures are swallowed, so either binder may stay null, and the action lists are
	 * still registered.
	 */
	TelephonyDualSimHal(Context context) {
		super(context);
		try {
			this.phoneBinder = getPhoneService("phone");
			if (this.phoneBinder == null) {
				// Devices that name the first phone service "phone1" instead are covered by this
				// fallback.
				this.phoneBinder = getPhoneService("phone1");
			}
			this.phone2Binder = getPhoneService("phone2");
		} catch (Exception ex) {
		}
		register(smsReceiveActions, wapPushActions, phoneStateActions, null);
	}

	private static int indexOfAction(String[] array, String action) {
		for (int i = 0; i < array.length; i++) {
			if (action.equals(array[i])) {
				return i;
			}
		}
		return -1;
	}

	private static Object getPhoneService(String serviceName) throws IllegalAccessException, InvocationTargetException {
		return QC7227AITelephony$Stub.asInterface.invokeWithException(ServiceManager.checkService.invoke(serviceName));
	}

	/**
	 * Returns only 0 or 1. A null action makes indexOfAction throw, and the catch turns that into
	 * slot 0. The extras are tried in a fixed order and the first one present decides: a value of
	 * 0 means slot 1 and any other value means slot 0, so mode=0 gives 1 and mode=2 gives 0.
	 */
	private int resolveSlotId(Intent intent) {
		try {
			// Any action after the first entry of each list belongs to the second slot
			if ((indexOfAction(this.smsReceiveActions, intent.getAction()) > 0)
					|| (indexOfAction(this.wapPushActions, intent.getAction()) > 0)
					|| (indexOfAction(this.phoneStateActions, intent.getAction()) > 0)) {
				return 1;
			}
			if (intent.hasExtra("mode")) {
				return intent.getIntExtra("mode", 0) == 0 ? 1 : 0;
			}
			if (intent.hasExtra("com.android.phone.DialingMode")) {
				return intent.getIntExtra("com.android.phone.DialingMode", 0) == 0 ? 1 : 0;
			}
			if (intent.hasExtra("com.android.phone.DialingModeNo")) {
				return intent.getIntExtra("com.android.phone.DialingModeNo", 0) == 0 ? 1 : 0;
			}
		} catch (Exception ex) {
		}
		return 0;
	}

	@Override
	public final int getSlotCount() {
		return 2;
	}

	@Override
	public final int getCallSlot(Intent intent) {
		return resolveSlotId(intent) == 0 ? 0 : 1;
	}

	@Override
	public final boolean hasIccCard(int slot) {
		boolean iccCardExist = false;
		try {
			// Slot 0 queries the first binder and any other slot queries the second. A failing
			// call, or a null result during unboxing, drops to the base class check.
			iccCardExist = (Boolean) ITelephony.hasIccCard.invokeWithException((slot == 0) ? this.phoneBinder : this.phone2Binder, slot);
		} catch (Exception ex) {
			iccCardExist = super.hasIccCard(slot);
		}
		return iccCardExist;
	}

	@Override
	public final int getOutgoingSlot(Intent intent) {
		return resolveSlotId(intent) == 0 ? 0 : 1;
	}

	@Override
	public final int getSmsSlot(Intent intent) {
		return resolveSlotId(intent) == 0 ? 0 : 1;
	}

	@Override
	public final int getDataSlot(Intent intent) {
		return resolveSlotId(intent) == 0 ? 0 : 1;
	}

}
