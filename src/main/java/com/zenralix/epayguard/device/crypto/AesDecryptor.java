/*
 * Builds a decrypting AES Cipher for the given key at construction, so the doFinal inherited from
 * DecipherBase decrypts with that key.
 */
package com.zenralix.epayguard.device.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

final class AesDecryptor extends DecipherBase {
	private SecretKeySpec key;

	public AesDecryptor(SecretKeySpec key) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		this.key = key;

		// Both this and AesEncryptor request the plain "AES" transformation, so data round-trips
		// only while the two requests stay the same.
		cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, this.key);

	}
}
