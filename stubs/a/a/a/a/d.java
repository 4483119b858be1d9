package a.a.a.a;

/**
 * Stand-in for an outside SMS PDU library (obfuscated name): the parser's input, here the PDU
 * bytes themselves.
 */
public final class d {
    public static byte[] c(byte[] pdu) {
        return pdu;
    }
}
