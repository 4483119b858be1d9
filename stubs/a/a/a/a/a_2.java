package a.a.a.a;

/**
 * Stand-in for an outside SMS PDU library (obfuscated name): a decoded message.
 */
public final class a_2 {
    private final String address;
    private final String body;

    a_2(String address, String body) {
        this.address = address;
        this.body = body;
    }

    /** The originating address. */
    public String g() {
        return address;
    }

    /** The message body. */
    public String h() {
        return body;
    }
}
