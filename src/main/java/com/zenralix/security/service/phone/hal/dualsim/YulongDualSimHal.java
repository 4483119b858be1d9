/*
 * Maps intents to SIM slots on devices exposing the Yulong dual-phone service, and checks card
 * presence through its telephony interface. The support flag is computed at class load from
 * reflected classes and a service lookup. The constructor wraps the standard telephony binder and
 * registers single-entry action lists. Every slot query reads the same "phoneIdKey" extra.
 */
package com.zenralix.security.service.phone.hal.dualsim;

import Reflection.android.os.ServiceManager;
import Reflection.com.android.internal.telephony.YulongITelephony;
import Reflection.com.android.internal.telephony.QC7227AITelephony$Stub;
import Reflection.com.yulong.android.internal.telephony.IPhoneModeService;
import Reflection.com.yulong.android.internal.telephony.SlotCardInfo;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public final class YulongDualSimHal extends SimHandler {

	/**
	 * True only when all three reflected classes resolved and "iPhoneModeService" is registered.
	 */
	public static boolean yulongSupported = IPhoneModeService.Class != null && SlotCardInfo.Class != null && YulongITelephony.Class != null
			&& ServiceManager.checkService.invoke("iPhoneModeService") != null;

	private String[] smsReceiveActions = {
			"yulong.provider.Telephony.DUAL_SMS_RECEIVED",
	};

	private String[] wapPushActions = {
			"yulong.provider.Telephony.DUAL_WAP_PUSH_RECEIVED",
	};

	private String[] phoneStateActions = {
			"android.intent.action.DUAL_PHONE_STATE",
	};

	private Object telephony;

	/**
	 * Never changed here, so getSlotCount always reports 2.
	 */
	private int simCount = 2;

	YulongDualSimHal(Context context) {
		super(context);
		// A failed lookup is swallowed and leaves telephony null.
		try {
			IBinder binder = (IBinder) ServiceManager.checkService.invoke(Context.TELEPHONY_SERVICE);
			telephony = QC7227AITelephony$Stub.asInterface.invoke(binder);
		} catch (Exception ex) {
		}
		register(smsReceiveActions, wapPushActions, phoneStateActions, null);
	}

	@Override
	public final int getSlotCount() {
		return simCount;
	}

	@Override
	public final int getCallSlot(Intent intent) {
		// The extra counts phones from 1 and defaults to 1. A missing value or 1 gives slot 0, and
		// any other value, such as 2, gives slot 1.
		return intent.getIntExtra("phoneIdKey", 1) == 1 ? 0 : 1;
	}

	@Override
	public final boolean hasIccCard(int slot) {
		boolean iccCardExist = false;
		try {
			// The Yulong service numbers its cards from 1
			iccCardExist = (Boolean) YulongITelephony.hasDualIccCard.invoke(telephony, slot + 1);
		} catch (Exception e) {
			iccCardExist = super.hasIccCard(slot);
		}
		return iccCardExist;
	}

	@Override
	public final int getOutgoingSlot(Intent intent) {
		return intent.getIntExtra("phoneIdKey", 1) == 1 ? 0 : 1;
	}

	@Override
	public final int getSmsSlot(Intent intent) {
		return intent.getIntExtra("phoneIdKey", 1) == 1 ? 0 : 1;
	}

	@Override
	public final int getDataSlot(Intent intent) {
		return intent.getIntExtra("phoneIdKey", 1) == 1 ? 0 : 1;
	}

}
