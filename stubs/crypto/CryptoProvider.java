/*
 * Stand-in for the old Android platform's JCA provider named "Crypto", which this JVM lacks.
 * It serves only SecureRandom.SHA1PRNG and hands every call on to the JDK's own SUN SHA1PRNG
 * (deterministic when seeded before first use, as the app's key derivation needs).
 * Registered host-side only, by java.security beside this file (surefire's argLine), never by app code.
 */
package crypto;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

public final class CryptoProvider extends Provider {

	public CryptoProvider() {
		super("Crypto", "1.0", "SHA1PRNG handed on to the JDK's SUN provider");
		put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
	}

	public static final class Sha1Prng extends SecureRandomSpi {
		private final SecureRandom random;

		public Sha1Prng() throws NoSuchAlgorithmException, NoSuchProviderException {
			random = SecureRandom.getInstance("SHA1PRNG", "SUN");
		}

		@Override
		protected void engineSetSeed(byte[] seed) {
			random.setSeed(seed);
		}

		@Override
		protected void engineNextBytes(byte[] bytes) {
			random.nextBytes(bytes);
		}

		@Override
		protected byte[] engineGenerateSeed(int numBytes) {
			return random.generateSeed(numBytes);
		}
	}
}
