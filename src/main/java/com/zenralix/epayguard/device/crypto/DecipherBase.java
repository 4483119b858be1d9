/*
 * Holds a Cipher that subclasses create and initialise in their constructors; doFinal hands input
 * to it, or finishes with no input when passed null.
 */
package com.zenralix.epayguard.device.crypto;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public abstract class DecipherBase {
	protected Cipher cipher;

	public final byte[] doFinal(byte[] input) throws BadPaddingException,
			IllegalBlockSizeException {
		if (input != null) {
			return cipher.doFinal(input);
		} else {
			return cipher.doFinal();
		}
	}
}
