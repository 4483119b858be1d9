/*
 * Robolectric tests of the Reflection mirror classes. Each declares a static Class field bound
 * through ClassDef.init to a named class, and static method fields bound by name to that class's
 * methods. The tests expect a missing class, or any member with no match, to leave Class null.
 * Members that do match are still bound. Invocation is expected to return null on failure, and
 * only invokeWithException passes the thrown exception out.
 */
package Reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassDefTest {
    public static class Numbers {
        public static Class Class = ClassDef.init(Numbers.class, "java.lang.Integer");
        public static StaticMethodDef decode;
        public static MethodDef intValue;
    }

    public static class Partial {
        public static Class Class = ClassDef.init(Partial.class, "java.lang.Integer");
        /**
         * Integer has no decodeGemini, so Class is expected to be null here while decode is still
         * bound.
         */
        public static StaticMethodDef decode, decodeGemini;
    }

    @Test
    public void mirrorRules() throws Exception {
        assertEquals(android.os.ServiceManager.class, Reflection.android.os.ServiceManager.Class);
        // This class is expected to be absent from the test runtime, so its mirror's Class is
        // null.
        assertNull(Reflection.com.android.internal.telephony.MTKITelephony.Class);
        assertEquals(Integer.class, Numbers.Class);
        assertNull(Partial.Class);
        assertNotNull(Partial.decode);

        assertEquals(12, Numbers.decode.invoke("12"));
        // A MethodDef takes the receiver as its first argument, here the Integer 12.
        assertEquals(12, Numbers.intValue.invoke(12));
        assertNull(Numbers.decode.invoke("twelve"));
        // A String receiver does not fit intValue, so the result is null instead of an exception.
        assertNull(Numbers.intValue.invoke("twelve"));
        try {
            // decode of "twelve" throws inside Integer, which reaches the caller wrapped in
            // InvocationTargetException.
            Numbers.decode.invokeWithException("twelve");
            fail();
        } catch (InvocationTargetException expected) {
        }
    }

    // A device whose call takes the calling package first gets the JellyBeanMR2 form; the SDK's
    // ITelephony.call(callingPackage, number) fits neither form.
    @Test
    public void callTakesTheFormTheDeviceHas() {
        List<Object> placed = new ArrayList<>();
        // impl records the arguments it receives, so the assertion can check they arrived in the
        // device's order.
        com.android.internal.telephony.msim.ITelephonyMSim impl =
                (pkg, number, subscription) -> placed.addAll(Arrays.asList(pkg, number, subscription));
        assertTrue(Reflection.com.android.internal.telephony.msim.ITelephonyMSim.call(impl, "com.zenralix.epayguard", "10086", 1));
        assertEquals(Arrays.asList("com.zenralix.epayguard", "10086", 1), placed);
        // When no form of call can be invoked, the mirror reports false instead of throwing.
        assertFalse(Reflection.com.android.internal.telephony.ITelephony.call(null, "com.zenralix.epayguard", "10086", 0));
    }
}
