/*
 * Derives AES keys from strings by seeding a SHA1PRNG from the "Crypto" provider and passing it to
 * a 128-bit KeyGenerator, relying on the same seed giving the same key. The static encrypt makes a
 * random token framed by a fixed prefix and suffix and encrypts it under the password key. The
 * constructor reverses that, checks the framing, and derives the working key from the recovered
 * token. newEncryptor and decrypt both use that token key.
 */
package com.zenralix.epayguard.device.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class SecureCipher {
	private SecretKeySpec key;
	private String token;

	/**
	 * Returns null if any step fails, because every exception is swallowed.
	 */
	public static byte[] encrypt(String password) {
		String token = "LBESEC_" + UUID.randomUUID().toString() + "_CRYPT";

		byte[] ret = null;
		try {
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG",
					"Crypto");
			// Seeding before any output is drawn is what makes the key follow from the password
			// alone.
			secureRandom.setSeed(password.getBytes());
			kgen.init(128, secureRandom);
			SecretKey secretKey = kgen.generateKey();
			byte[] enCodeFormat = secretKey.getEncoded();
			SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");

			// 创建密码器
			Cipher cipher = Cipher.getInstance("AES");
			// 初始化
			cipher.init(Cipher.ENCRYPT_MODE, key);

			ret = cipher.doFinal(token.getBytes());
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * Whatever decryption or the framing check throws propagates unchecked, so a wrong password
	 * leaves no half-built object.
	 */
	public SecureCipher(String password, byte[] token) {
		try {
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG",
					"Crypto");
			secureRandom.setSeed(password.getBytes());
			kgen.init(128, secureRandom);
			SecretKey secretKey = kgen.generateKey();
			byte[] enCodeFormat = secretKey.getEncoded();
			SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");

			// 创建密码器
			Cipher cipher = Cipher.getInstance("AES");
			// 初始化
			cipher.init(Cipher.DECRYPT_MODE, key);

			byte[] ret = cipher.doFinal(token);
			this.token = new String(ret);

			// Decrypting with the wrong key can still pass padding, so the recovered text must
			// also keep the framing written by encrypt.
			if (!this.token.startsWith("LBESEC_")
					|| !this.token.endsWith("_CRYPT")) {
				throw new Exception("Password mismatch");
			}

			// The working key depends only on the recovered token text, not on the password.
			kgen = KeyGenerator.getInstance("AES");
			secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
			secureRandom.setSeed(this.token.getBytes());
			kgen.init(128, secureRandom);
			secretKey = kgen.generateKey();
			enCodeFormat = secretKey.getEncoded();
			this.key = new SecretKeySpec(enCodeFormat, "AES");

		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public final CipherBase newEncryptor() throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		// Each call builds a fresh Cipher, so encryptors share no state with one another.
		return new AesEncryptor(key);
	}

	public final byte[] decrypt(byte[] encryptData)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// A new decryptor is built per call, so calls do not share cipher state.
		return new AesDecryptor(key).doFinal(encryptData);
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable leaves unchanged; the
		// RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
