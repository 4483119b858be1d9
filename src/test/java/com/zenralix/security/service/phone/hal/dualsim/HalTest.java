package com.zenralix.security.service.phone.hal.dualsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import com.zenralix.security.service.core.EventLog;
import com.zenralix.security.service.phone.hal.CallFilter;
import com.zenralix.security.service.phone.hal.SmsFilter;
import com.zenralix.security.service.phone.hal.SmsInfo;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HalTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> checked = new ArrayList<>();
    private Field instance;

    // HalFactory keeps one handler per process; each test's application gets its own.
    @Before
    public void forgetHandler() throws Exception {
        instance = HalFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    // The handler as the app builds it, with a filter that notes which receiver consulted it.
    private SimHandler handler() {
        SimHandler handler = (SimHandler) HalFactory.getInstance(app);
        handler.smsFilters.add(new SmsFilter() {
            public boolean shouldContinue(int slot, String sender, String serviceCenter, String body) {
                return checked.add("sms " + slot + " " + sender + " " + body);
            }
            public boolean shouldContinueCheck() { return checked.add("wap"); }
        });
        return handler;
    }

    private void broadcast(Intent intent) {
        app.sendOrderedBroadcast(intent, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void outgoingCallGoesOnUnchanged() throws Exception {
        final String[] dialled = new String[1];
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "10086");
        app.sendOrderedBroadcast(call, null, new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) { dialled[0] = getResultData(); }
        }, null, Activity.RESULT_OK, "10086", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SimHandler.class, instance.get(null).getClass());
        assertEquals("10086", dialled[0]);
    }

    @Test
    public void twoPartSmsIsDecodedAndJoined() {
        SimHandler handler = handler();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {deliver(1, "Your code is "), deliver(2, "123456")});
        broadcast(sms);
        assertEquals(Arrays.asList("sms 0 95588 Your code is 123456"), checked);
        SmsInfo info = handler.parseSms(sms);
        assertEquals("95588", info.sender);
        assertEquals("+8613800100500", info.serviceCenter);
        assertEquals("Your code is 123456", info.body);

        checked.clear();
        Intent empty = new Intent("android.provider.Telephony.SMS_RECEIVED");
        broadcast(empty);
        assertEquals(Arrays.asList(), checked);
        assertNull(handler.parseSms(empty));
    }

    @Test
    public void wapPushSenderIsParsed() {
        handler();
        broadcast(push(true));
        assertEquals(Arrays.asList("wap"), checked);
        checked.clear();
        broadcast(push(false));
        assertEquals(Arrays.asList(), checked);
    }

    // A call state on the second SIM refreshes that slot before each filter is consulted.
    @Test
    public void secondSimCallSelectsItsSlot() {
        DualPhoneTelephonyHal hal = new DualPhoneTelephonyHal(app);
        hal.telephonyManager = new TelephonyManager(app) {
            public boolean hasIccCard() { return true; }
        };
        hal.callFilters.add(new CallFilter() {
            public String getNumber() { return null; }
            public boolean shouldContinue() { return checked.add("call " + hal.slotReady[1]); }
        });
        hal.phoneStateListener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertEquals(Arrays.asList("call true"), checked);
    }

    @Test
    public void eventLogsSelectByPackage() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE log (_id INTEGER PRIMARY KEY, pkg TEXT)");
        db.execSQL("INSERT INTO log (pkg) VALUES ('com.zenralix.epayguard')");
        String[] pkg = {"com.zenralix.epayguard"};
        assertEquals(1, db.query("log", null, EventLog.selectionByPkg, pkg, null, null, null).getCount());
    }

    // SMS-DELIVER (3GPP TS 23.040): UCS2 text behind a concatenation header, part n of 2.
    private static byte[] deliver(int part, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] sc = PhoneNumberUtils.networkPortionToCalledPartyBCDWithLength("+8613800100500");
        pdu.write(sc, 0, sc.length);
        pdu.write(0x40); // SMS-DELIVER with a user data header
        byte[] sender = PhoneNumberUtils.networkPortionToCalledPartyBCD("95588");
        pdu.write(5);
        pdu.write(sender, 0, sender.length);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        byte[] rest = {0, 8, 0x42, 0x50, 0x11, 0x21, 0x43, 0x65, 0x23, (byte) (6 + body.length), 5, 0, 3, 7, 2, (byte) part};
        pdu.write(rest, 0, rest.length); // PID, DCS UCS2, time stamp, UDL, header (ref 7)
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    // WAP push of an M-Notification.ind (OMA MMS encapsulation), with or without a From header.
    private static Intent push(boolean withFrom) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String from = withFrom ? "\u0089\u001a\u0080+8613912345678/TYPE=PLMN\0" : "";
        String headers = "\u008c\u0082\u0098T1\0\u008d\u0092" + from + "\u008a\u0080\u008e\u0002\u0010\0"
                + "\u0088\u0004\u0081\u0002\u000e\u0010\u0083http://mmsc.example/m1\0";
        byte[] bytes = headers.getBytes(StandardCharsets.ISO_8859_1);
        return new Intent("android.provider.Telephony.WAP_PUSH_RECEIVED")
                .setType("application/vnd.wap.mms-message").putExtra("data", bytes);
    }
}
