package a.c.a.a.a;

import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.PduParser;

/**
 * Stand-in for an outside WAP/MMS PDU parser (obfuscated name), handing on to the platform's
 * PduParser: a().b().b() is the sender of the PDU.
 */
public final class m {
    private final byte[] data;

    public m(byte[] data) {
        this.data = data;
    }

    /** The parsed PDU, or null when the data is none. */
    public Pdu a() {
        GenericPdu pdu = new PduParser(data, false).parse();
        return pdu == null ? null : new Pdu(pdu);
    }

    public static final class Pdu {
        private final GenericPdu pdu;

        Pdu(GenericPdu pdu) {
            this.pdu = pdu;
        }

        /** The From header, or null when it is absent. */
        public Address b() {
            EncodedStringValue from = pdu.getFrom();
            return from == null ? null : new Address(from);
        }
    }

    public static final class Address {
        private final EncodedStringValue value;

        Address(EncodedStringValue value) {
            this.value = value;
        }

        /** The sender's address. */
        public String b() {
            return value.getString();
        }
    }
}
