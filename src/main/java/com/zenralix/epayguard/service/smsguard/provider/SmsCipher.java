/*
 * Holds one process-wide SecureCipher, built from a password and key kept in AppSettings, and
 * routes byte and string encryption and decryption through it. init must run before the other
 * static methods, because they fetch the shared instance through getInstance and call it directly.
 * On first run, init makes a 10-character random password, derives key bytes from it with
 * SecureCipher.encrypt and stores both as settings. It then reads them back and decodes the hex
 * key. encrypt and decrypt return null for a null input, and when the cipher call throws they log
 * the error and return the input unchanged.
 */
package com.zenralix.epayguard.service.smsguard.provider;

import android.app.Application;

import com.zenralix.epayguard.settings.AppSettings;
import com.zenralix.epayguard.device.crypto.SecureCipher;

import java.security.SecureRandom;
import java.util.Random;

public final class SmsCipher {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static SecureCipher sInstance;

    /**
     * Synchronized with init, so a caller sees the instance only after init has assigned it;
     * before that it returns null.
     */
    private static synchronized SecureCipher getInstance() {
        return sInstance;
    }

    /**
     * Does nothing once an instance exists, so repeated calls keep the first cipher.
     */
    public static synchronized void init(Application context) {
        if (sInstance == null) {
            // First run: generate a random password and store it with the key derived from it
            if (AppSettings.getString(context, "epay_encrypt_password") == null) {
                // SecureRandom picks each of the 10 characters uniformly from the 62-character
                // alphabet.
                Random random = new SecureRandom();
                StringBuffer pwd = new StringBuffer();
                String alphabet =
                    "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
                for (int i = 0; i < 10; i++) {
                    pwd.append(alphabet.charAt(random.nextInt(alphabet.length())));
                }
                String newPassword = pwd.toString();
                try {
                    // The key text is the hex form of SecureCipher.encrypt applied to the new
                    // password. Both settings are written only if that call succeeds, since an
                    // exception skips the two puts.
                    String keyText = toHexString(SecureCipher.encrypt(newPassword));
                    AppSettings.putString(context, "epay_encrypt_password", newPassword);
                    AppSettings.putString(context, "epay_encrypt_key", keyText);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Read back from settings even on first run, so the first run and later runs build the
            // cipher from the same stored values.
            String password = AppSettings.getString(context, "epay_encrypt_password");
            String key = AppSettings.getString(context, "epay_encrypt_key");
            // Two hex digits a byte, leading zero bytes included
            byte[] keyBytes = new byte[key.length() / 2];
            for (int i = 0; i < keyBytes.length; i++) {
                // Example: key text "0aff" gives two bytes, parseInt("0a",16)=10 and
                // parseInt("ff",16)=255, and the cast turns 255 into -1.
                keyBytes[i] = (byte) Integer.parseInt(key.substring(2 * i, 2 * i + 2), 16);
            }
            try {
                // If construction throws, sInstance stays null and a later init call runs the
                // whole setup again.
                sInstance = new SecureCipher(password, keyBytes);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static byte[] encryptString(String source) {
        byte[] encryptedBytes = null;

        try {
            encryptedBytes = source == null ? null : getInstance().newEncryptor().doFinal(source.getBytes());
        }
        catch (Exception e) {
            e.printStackTrace();
            encryptedBytes = source.getBytes();
        }
        return encryptedBytes;
    }

    /**
     * newEncryptor is called once per call rather than kept in a field here.
     */
    public static byte[] encrypt(byte[] source) {
        byte[] encryptedBytes = source;

        try {
            encryptedBytes = source == null ? null : getInstance().newEncryptor().doFinal(source);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedBytes;
    }

    public static byte[] decrypt(byte[] source) {
        byte[] encryptedBytes = source;

        try {
            encryptedBytes = source == null ? null : getInstance().decrypt(source);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedBytes;
    }

    /**
     * Writes the high nibble, then the low nibble, of each byte, so the output is twice the input
     * length. Masking with 0xF0 before the unsigned shift keeps negative bytes in the range 0 to
     * 15. Byte 0x0A becomes "0a" and -1 becomes "ff".
     */
    private static String toHexString(byte b[]) {
        StringBuilder hs = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            hs.append(HEX_DIGITS[(b[i] & 0xF0) >>> 4]);
            hs.append(HEX_DIGITS[b[i] & 0x0F]);
        }
        return hs.toString();
    }
}
