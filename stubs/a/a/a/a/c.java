package a.a.a.a;

import android.telephony.SmsMessage;

/**
 * Stand-in for an outside SMS PDU library (obfuscated name): decodes a GSM PDU, handing on to the
 * platform's SmsMessage.
 */
public final class c {
    public c() {
    }

    /**
     * Throws when the bytes are no GSM PDU.
     */
    public a_2 a(byte[] pdu) {
        SmsMessage message = SmsMessage.createFromPdu(pdu, SmsMessage.FORMAT_3GPP);
        return new a_2(message.getOriginatingAddress(), message.getMessageBody());
    }
}
